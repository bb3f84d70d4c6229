/*
 * Stand-in for media3's BaseAudioProcessor. prepare configures the processor for an input format
 * and takes that format as the one queueInput reads; getOutput hands over what queueInput wrote.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class AudioProcessorBase {
    public AudioFormatSpec inputFormat = AudioFormatSpec.NOT_SET;
    public AudioFormatSpec outputFormat = AudioFormatSpec.NOT_SET;
    private ByteBuffer buffer = ByteBuffer.allocate(0);
    private ByteBuffer outputBuffer = buffer;

    /** The output format for inputAudioFormat, or NOT_SET when the audio passes unchanged. */
    public abstract AudioFormatSpec configure(AudioFormatSpec inputAudioFormat) throws UnhandledFormatException;

    /** Processes the buffer's remaining bytes into the output buffer. */
    public abstract void queueInput(ByteBuffer inputBuffer);

    public final AudioFormatSpec prepare(AudioFormatSpec format) throws UnhandledFormatException {
        outputFormat = configure(format);
        inputFormat = format;
        return outputFormat;
    }

    /** The output written since the last call; empty when there is none. */
    public final ByteBuffer getOutput() {
        ByteBuffer output = outputBuffer;
        outputBuffer = ByteBuffer.allocate(0);
        return output;
    }

    /** An empty native-order buffer of at least size bytes, which becomes the pending output. */
    protected final ByteBuffer replaceOutputBuffer(int size) {
        if (buffer.capacity() < size) {
            buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        } else {
            buffer.clear();
        }
        outputBuffer = buffer;
        return buffer;
    }
}
