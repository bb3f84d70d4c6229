/*
 * Hears outputs being added or removed; kind picks the owner that reacts. Kind 2 is a
 * CallNotifier, kind 3 tells an AudioFocusPlugin to recompute its silent state.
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
            case 2: {
                // A CallNotifier sends Dart the outputs again, and with the engine running asks
                // for the Bluetooth permission when a Bluetooth device came.
                CallNotifier notifier = (CallNotifier) target;
                notifier.postUpdate();
                if (notifier.engineStarted) {
                    notifier.requestBluetoothPermission();
                }
                return;
            }
            case 3:
                ((AudioFocusPlugin) target).devicesChanged();
                return;
            default:
                return;
        }
    }
}
