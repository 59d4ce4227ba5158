/*
 * Contract for filling a caller-supplied output byte array from an input byte array.
 */
package unnamed;

interface Transform {
	void transform(byte[] input, byte[] output);
}
