/*
 * Holds one shared string constant, "AdRequest".
 */
package unnamed;

public class AdRequestConstants {
	public static final String VALUE = "AdRequest";
}
