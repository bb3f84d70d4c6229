/*
 * Stand-in for the value a BufferReader decodes from a ByteBuffer.
 */
package unnamed;

public final class DecodedData {
}
