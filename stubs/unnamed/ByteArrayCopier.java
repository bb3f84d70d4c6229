/*
 * Stands in for a shrunk library interface that takes a range of a byte array.
 */
package unnamed;

public interface ByteArrayCopier {
    byte[] copyRange(byte[] source, int offset, int length);
}
