/*
 * Stands in for a shrunk library codec type handed to CodecBufferHandler; none of its members is called.
 */
package unnamed;

public interface BufferCodec {
}
