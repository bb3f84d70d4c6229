/*
 * Stand-in for CameraX's EncoderImpl.MediaCodecCallback: the encoder it reports to, and whether it
 * was stopped (released) when the codec was reset.
 */
package unnamed;

public final class CodecHandler {
    public final VideoEncoder encoder;
    public boolean released;

    public CodecHandler(VideoEncoder encoder) {
        this.encoder = encoder;
    }
}
