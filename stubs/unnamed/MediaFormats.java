/*
 * Stand-in for media3's MediaFormatUtil: reading a platform MediaFormat and turning it into a
 * Format.
 */
package unnamed;

import android.media.MediaFormat;

public final class MediaFormats {
    private MediaFormats() {
    }

    public static float getFloat(MediaFormat format, String key, float fallback) {
        return format.containsKey(key) ? format.getFloat(key) : fallback;
    }

    /**
     * Unlike media3's MediaFormatUtil, which also copies width, height, bitrate, language and
     * more, this reads only the MIME type, channel count and sample rate.
     */
    public static Format toFormat(MediaFormat format) {
        int channels = format.containsKey(MediaFormat.KEY_CHANNEL_COUNT) ? format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) : -1;
        int rate = format.containsKey(MediaFormat.KEY_SAMPLE_RATE) ? format.getInteger(MediaFormat.KEY_SAMPLE_RATE) : -1;
        return new Format(null, format.getString(MediaFormat.KEY_MIME), channels, rate);
    }
}
