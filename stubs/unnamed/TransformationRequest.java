/*
 * Stand-in for media3's TransformationRequest: output height, HDR mode and
 * the audio and video MIME types to produce.
 */
package unnamed;

public final class TransformationRequest {
    public final int a;
    public final int b;
    public final String c;
    public final String d;

    public TransformationRequest(int outputHeight, int hdrMode, String audioMimeType, String videoMimeType) {
        this.a = outputHeight;
        this.b = hdrMode;
        this.c = audioMimeType;
        this.d = videoMimeType;
    }
}
