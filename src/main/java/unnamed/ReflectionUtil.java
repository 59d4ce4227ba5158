/*
 * Null check that returns its argument unchanged or throws NullPointerException.
 */
package unnamed;

public final class ReflectionUtil {
  public static <T> T checkNotNull(T obj) {
    if (obj == null) {
      throw new NullPointerException();
    }
    return obj;
  }
}
