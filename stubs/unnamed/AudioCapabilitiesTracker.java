/*
 * Stands in for media3's AudioCapabilitiesReceiver: keeps the output's capabilities for the audio
 * attributes and routed device of the player, and tells the listener when they change.
 */
package unnamed;

import android.media.AudioDeviceInfo;

import java.util.function.Consumer;

public final class AudioCapabilitiesTracker {
    public final Consumer<AudioCapabilitiesInfo> listener;
    public AudioAttributesWrapper audioAttributes;
    public AudioDeviceInfo routedDevice;
    public AudioCapabilitiesInfo capabilities;

    public AudioCapabilitiesTracker(Consumer<AudioCapabilitiesInfo> listener) {
        this.listener = listener;
    }

    public void onCapabilitiesChanged(AudioCapabilitiesInfo info) {
        if (!info.equals(capabilities)) {
            capabilities = info;
            listener.accept(info);
        }
    }
}
