/*
 * Holds the app's audio focus for the "chat.pon/audio_focus" channel, whose calls
 * PlatformChannelHandler kind 16 handles: "sound" takes transient focus for a sound that Dart
 * plays, "ambient" gives it back and reports whether the phone is silent, and "end" lets go of
 * everything. Losing the focus to another app sends "soundLost" (AudioFocusListener kind 3), and
 * the device callback (AudioDeviceListener kind 3) keeps silent current while headphones come and
 * go.
 */
package unnamed;

import android.app.Activity;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

public final class AudioFocusPlugin {
    public final MethodChannel channel;
    public final AudioManager audio;
    /** The main-looper handler that device changes are reported on. */
    public final Handler handler;
    /** Set by ambient and sound, cleared by end. */
    public boolean listening;
    /** The focus request held since sound, or null when no focus is held. */
    public AudioFocusRequest focusRequest;
    /** The device callback registered by ambient, or null. */
    public AudioDeviceListener deviceCallback;
    /**
     * Whether the phone is silent (ringer mode not normal and no headphones), as last reported by
     * ambient; null once end has run.
     */
    public Boolean silent;

    public AudioFocusPlugin(Activity activity, BinaryMessenger messenger) {
        this.audio = (AudioManager) activity.getSystemService("audio");
        this.handler = new Handler(Looper.getMainLooper());
        this.channel = new MethodChannel(messenger, "chat.pon/audio_focus");
        channel.setMethodCallHandler(new PlatformChannelHandler(16, this));
    }

    /** True when a wired, USB or Bluetooth headset or headphones is an output. */
    public boolean hasHeadphones() {
        for (AudioDeviceInfo device : audio.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            switch (device.getType()) {
                case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
                case AudioDeviceInfo.TYPE_USB_HEADSET:
                case AudioDeviceInfo.TYPE_BLE_HEADSET:
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    /** Gives back the focus held since sound, if any. */
    public void abandonFocus() {
        AudioFocusRequest request = focusRequest;
        focusRequest = null;
        if (request != null) {
            audio.abandonAudioFocusRequest(request);
        }
    }

    /** Recomputes silent after an output came or went, while ambient's state is reported. */
    public void devicesChanged() {
        if (silent != null) {
            silent = audio.getRingerMode() != 2 && !hasHeadphones();
        }
    }
}
