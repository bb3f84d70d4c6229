/*
 * Stands in for CameraX's MediaSpec.Builder inside the recorder's builder: the video and audio
 * settings and the container format, read when the recorder is built.
 */
package unnamed;

public final class SettingsHolder {
    public Object videoSettings = new VideoSettings((ResolutionPreset) VideoRecorder.DEFAULTS, 0);
    public Object audioSettings = AudioSettings.DEFAULT;
    public int outputFormat;
}
