/*
 * Stands in for CameraX's VideoSpec: the quality selector of a recording's video and its bitrate
 * (0: chosen from the size).
 */
package unnamed;

public final class VideoSettings {
    public final ResolutionPreset quality;
    public final int bitrate;

    public VideoSettings(ResolutionPreset quality, int bitrate) {
        this.quality = quality;
        this.bitrate = bitrate;
    }
}
