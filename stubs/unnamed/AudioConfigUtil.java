/*
 * Stands in for CameraX's AudioConfigUtil.scaleAndClampBitrate: a profile's bitrate scaled by the
 * ratio of channel counts and of sample rates.
 */
package unnamed;

public final class AudioConfigUtil {
    private AudioConfigUtil() {
    }

    public static int scaleAndClampBitrate(int baseBitrate, int channelCount, int baseChannelCount, int sampleRate, int baseSampleRate) {
        double scale = (double) channelCount / baseChannelCount * sampleRate / baseSampleRate;
        return (int) (baseBitrate * scale);
    }
}
