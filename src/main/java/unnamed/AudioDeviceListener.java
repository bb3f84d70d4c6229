/*
 * Hears outputs being added or removed; kind picks the owner that reacts. Kind 3 tells an
 * AudioFocusPlugin to recompute its silent state.
 */
package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

public final class AudioDeviceListener extends AudioDeviceCallback {
    public final int kind;
    public final Object target;

    public AudioDeviceListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        changed();
    }

    @Override
    public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        changed();
    }

    private void changed() {
        switch (kind) {
            case 3:
                ((AudioFocusPlugin) target).devicesChanged();
                return;
            default:
                return;
        }
    }
}
