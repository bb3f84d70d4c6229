/*
 * Reads big-endian values from a wrapped ByteBuffer, or, with the no-argument constructor, uses an
 * 8-byte scratch buffer to feed a long into a MessageDigest.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;

/** Reads data from a {@link ByteBuffer}. */
public final class ByteBufferReader implements HeaderReader, KeyUpdater {

      public final ByteBuffer buffer;

      /** Reads the given buffer in big-endian order. */
      public ByteBufferReader(ByteBuffer buffer) {
    this.buffer = buffer;
    buffer.order(ByteOrder.BIG_ENDIAN);
  }

  public ByteBufferReader() {
        // Eight bytes hold exactly one long; a freshly allocated ByteBuffer is already big-endian.
        buffer = ByteBuffer.allocate(8);
    }


  @Override
  public void update(byte[] bytes,
      Object t, MessageDigest messageDigest) {
    Long target = (Long) t;

    messageDigest.update(bytes);
    // Locking the shared scratch buffer keeps concurrent calls from mixing their long bytes before
    // the digest reads the array.
    synchronized (buffer) {
      buffer.position(0);
      byte[] loadValue = buffer.putLong(target.longValue()).array();
      messageDigest.update(loadValue);
    }
  }

  @Override
  public int readUnsignedShort() throws EndOfBufferException {
    // Java evaluates the left read first, so bytes 0x12 then 0x34 give 0x1234.
    return readUnsignedByte() << 8 | readUnsignedByte();
  }

  @Override
  public short readUnsignedByte() throws EndOfBufferException {
    if (buffer.remaining() < 1) {
      throw new EndOfBufferException();
    }
    return (short) (buffer.get() & 0xff);
  }

  @Override
  public int readBytes(int length, byte[] bytes) {
    int amount = Math.min(length, buffer.remaining());
    // Returns -1 when no bytes remain or length is 0.
    if (amount == 0) {
      return -1;
    }

    buffer.get(bytes, 0, amount);
    return amount;
  }

  @Override
  public long skip(long total) {
    int toSkip = (int) Math.min(buffer.remaining(), total);
    buffer.position(buffer.position() + toSkip);
    return toSkip;
  }
}
