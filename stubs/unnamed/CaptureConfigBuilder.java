/*
 * Stands in for CameraX's Recorder.Builder: the media settings and the recorder's hooks, which by
 * default make an encoder for a MIME type (video and audio), a muxer for a file path, and the
 * recorder's own thread (output) for a thread name.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.HandlerThread;

public final class CaptureConfigBuilder {
    public final SettingsHolder specBuilder = new SettingsHolder();
    public RecorderFactory videoFactory = mime -> MediaCodec.createEncoderByType((String) mime);
    public RecorderFactory audioFactory = mime -> MediaCodec.createEncoderByType((String) mime);
    public RecorderFactory muxerFactory = path -> new MediaMuxer((String) path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    public RecorderFactory outputFactory = name -> {
        HandlerThread thread = new HandlerThread((String) name);
        thread.start();
        return new Handler(thread.getLooper());
    };
    /** Storage that must stay free; 0 asks for none. */
    public long minFreeBytes;

    public CaptureConfigBuilder setQuality(ResolutionPreset quality) {
        VideoSettings video = (VideoSettings) specBuilder.videoSettings;
        specBuilder.videoSettings = new VideoSettings(quality, video.bitrate);
        return this;
    }

    public CaptureConfigBuilder setBitRate(int bitrate) {
        VideoSettings video = (VideoSettings) specBuilder.videoSettings;
        specBuilder.videoSettings = new VideoSettings(video.quality, bitrate);
        return this;
    }
}
