/*
 * Converts packed integer PCM samples into 32-bit float samples. configure accepts the 2-byte
 * encoding, the 3- and 4-byte encodings in both byte orders, and encoding 4, and for integer input
 * reports encoding 4 with the same rate and channel count. queueInput reads every sample between
 * position and limit and shifts it so its most significant byte sits in bits 24 to 31. It hands
 * that int to putFloatSample, which scales it into the range -1 to just under 1 and writes the
 * float bits. The input ends fully consumed and the output is flipped for reading.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Converts 16-bit, 24-bit and 32-bit integer PCM audio, little or big endian, to float PCM audio.
 */
public final class PcmToFloatProcessor extends AudioProcessorBase {

  @Override
  public AudioFormatSpec configure(AudioFormatSpec inputAudioFormat)
      throws UnhandledFormatException {
    int encoding = inputAudioFormat.encoding;
    // Any other encoding is rejected with UnhandledFormatException.
    if (encoding == 21
        || encoding == 1342177280
        || encoding == 22
        || encoding == 1610612736
        || encoding == 4
        || encoding == 2) {
      // Encoding 4 is float already and needs no conversion.
      return encoding != 4
          ? new AudioFormatSpec(inputAudioFormat.sampleRate, inputAudioFormat.channelCount, 4)
          : AudioFormatSpec.NOT_SET;
    } else {
      throw new UnhandledFormatException(inputAudioFormat);
    }
  }

  @Override
  public void queueInput(ByteBuffer inputBuffer) {
    int position = inputBuffer.position();
    int limit = inputBuffer.limit();
    int size = limit - position;
    int encoding = inputFormat.encoding;
    // Output needs 4 bytes per sample: 2-byte input doubles in size, 3-byte input becomes (size /
    // 3) * 4 (6 bytes give 8), and 4-byte input keeps its size.
    int resampledSize;
    switch (encoding) {
      case 2: // 16-bit
        resampledSize = size * 2;
        break;
      case 21: // 24-bit
      case 1342177280: // 24-bit big endian
        resampledSize = (size / 3) * 4;
        break;
      case 22: // 32-bit
      case 1610612736: // 32-bit big endian
        resampledSize = size;
        break;
      default:
        Logger2.illegalState();
        return;
    }
    ByteBuffer buffer = replaceOutputBuffer(resampledSize);
    switch (encoding) {
      case 2:
        // Little-endian 2-byte samples: the second byte goes to bits 24-31 and the first to bits
        // 16-23, so bytes 0x00, 0x40 give 0x40000000, which putFloatSample turns into 0.5.
        for (int i = position; i < limit; i += 2) {
          putFloatSample((inputBuffer.get(i) & 0xFF) << 16 | (inputBuffer.get(i + 1) & 0xFF) << 24,
              buffer);
        }
        break;
      case 1342177280:
        // The first byte is most significant here and lands in bits 24-31, while the low 8 bits
        // stay zero.
        for (int i = position; i < limit; i += 3) {
          putFloatSample((inputBuffer.get(i + 2) & 0xFF) << 8 | (inputBuffer.get(i + 1) & 0xFF) << 16
              | (inputBuffer.get(i) & 0xFF) << 24, buffer);
        }
        break;
      case 1610612736:
        for (int i = position; i < limit; i += 4) {
          // The first byte is most significant, filling all 32 bits in reverse byte order.
          putFloatSample(inputBuffer.get(i + 3) & 0xFF | (inputBuffer.get(i + 2) & 0xFF) << 8
              | (inputBuffer.get(i + 1) & 0xFF) << 16 | (inputBuffer.get(i) & 0xFF) << 24,
              buffer);
        }
        break;
      case 21:
        for (int i = position; i < limit; i += 3) {
          // The third byte is most significant, so this is the little-endian form of the 3-byte
          // layout.
          putFloatSample((inputBuffer.get(i) & 0xFF) << 8 | (inputBuffer.get(i + 1) & 0xFF) << 16
              | (inputBuffer.get(i + 2) & 0xFF) << 24, buffer);
        }
        break;
      case 22:
        for (int i = position; i < limit; i += 4) {
          // The fourth byte is most significant, so this is the little-endian form of the 4-byte
          // layout.
          putFloatSample(inputBuffer.get(i) & 0xFF | (inputBuffer.get(i + 1) & 0xFF) << 8
              | (inputBuffer.get(i + 2) & 0xFF) << 16 | (inputBuffer.get(i + 3) & 0xFF) << 24,
              buffer);
        }
        break;
    }

    ((Buffer) inputBuffer).position(inputBuffer.limit());
    ((Buffer) buffer).flip();
  }

  /**
   * Puts the float representation of the provided scaled int sample into the buffer as a
   * four-byte value.
   */
  public static void putFloatSample(int scaledSample, ByteBuffer buffer) {
    // Dividing by 2^31 maps the full int range onto [-1, 1): Integer.MIN_VALUE becomes exactly
    // -1.0 and Integer.MAX_VALUE just under 1.0.
    float floatValue = (float) (scaledSample * 4.656612875245797E-10 /* 1 / (Integer.MAX_VALUE + 1.0) */);
    int floatBits = Float.floatToIntBits(floatValue);
    if (floatBits == CANONICAL_NAN_BITS) {
      floatBits = Float.floatToIntBits(0f /* silence */);
    }
    buffer.putInt(floatBits);
  }

  public static final int CANONICAL_NAN_BITS = Float.floatToIntBits(Float.NaN);
}
