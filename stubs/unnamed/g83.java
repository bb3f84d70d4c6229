/*
 * Stand-in for media3's TransformationRequest under its shrunk name: output height, HDR mode and
 * the audio and video MIME types to produce.
 */
package unnamed;

public final class g83 {
    public final int a;
    public final int b;
    public final String c;
    public final String d;

    public g83(int outputHeight, int hdrMode, String audioMimeType, String videoMimeType) {
        this.a = outputHeight;
        this.b = hdrMode;
        this.c = audioMimeType;
        this.d = videoMimeType;
    }
}
