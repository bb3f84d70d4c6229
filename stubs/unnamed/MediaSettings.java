/*
 * Stands in for CameraX's MediaSpec: a recording's video, its audio and the container format
 * (0: MPEG-4).
 */
package unnamed;

public final class MediaSettings {
    public final VideoSettings video;
    public final AudioSettings audio;
    public final int outputFormat;

    public MediaSettings(VideoSettings video, AudioSettings audio, int outputFormat) {
        this.video = video;
        this.audio = audio;
        this.outputFormat = outputFormat;
    }
}
