/*
 * Stands in for a shrunk library interface (y40) that takes a range of a byte array.
 */
package unnamed;

public interface y40 {
    byte[] b(byte[] source, int offset, int length);
}
