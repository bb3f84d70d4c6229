/*
 * The round camera's step on opening: unless the caller mixes with other sound, it takes the
 * audio focus for as long as the camera is open (CameraSession gives it back in onReleased).
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class FlashState implements Callback {
    public final boolean mixWithOthers;
    public final CameraSession session;

    public FlashState(boolean mixWithOthers, CameraSession session) {
        this.mixWithOthers = mixWithOthers;
        this.session = session;
    }

    @Override
    public Object call() {
        if (!mixWithOthers && session.focusRequest == null) {
            AudioFocusRequest request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                            .build())
                    .build();
            if (session.audioManager.requestAudioFocus(request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                session.focusRequest = request;
            }
        }
        return Unit.INSTANCE;
    }
}
