/*
 * Stands in for media3's AudioCapabilities: the encodings and channel count that the audio output
 * takes, read from an HDMI audio plug broadcast (PCM stereo without one).
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;

import java.util.Arrays;

public final class AudioCapabilitiesInfo {
    public final int[] encodings;
    public final int maxChannelCount;

    public AudioCapabilitiesInfo(int[] encodings, int maxChannelCount) {
        this.encodings = encodings;
        this.maxChannelCount = maxChannelCount;
    }

    /**
     * context, attributes and routedDevice are ignored in this stub, while media3 also uses them
     * to check the routed device and the encodings it can play directly.
     */
    public static AudioCapabilitiesInfo fromIntent(Context context, Intent intent, AudioAttributesWrapper attributes, AudioDeviceInfo routedDevice) {
        if (intent == null || intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 0) {
            return new AudioCapabilitiesInfo(new int[]{AudioFormat.ENCODING_PCM_16BIT}, 2);
        }
        int[] encodings = intent.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS);
        return new AudioCapabilitiesInfo(encodings == null ? new int[]{AudioFormat.ENCODING_PCM_16BIT} : encodings,
                intent.getIntExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 2));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AudioCapabilitiesInfo && maxChannelCount == ((AudioCapabilitiesInfo) other).maxChannelCount
                && Arrays.equals(encodings, ((AudioCapabilitiesInfo) other).encodings);
    }

    @Override
    public int hashCode() {
        return 31 * Arrays.hashCode(encodings) + maxChannelCount;
    }
}
