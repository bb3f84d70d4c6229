/*
 * Holds the audio focus bookkeeping for one player. The audio manager, focus listener and callback
 * are fixed at construction, while the focus types, current state, request and pause flags are
 * mutable fields.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class AudioFocusState {
    public final AudioFocusCallback callback;
    public final AudioManager audioManager;
    public final Context context;
    public final AudioManager.OnAudioFocusChangeListener focusListener;
    public int focusGainType;
    public int focusLossType;
    public int focusLossTransientType;
    public int focusLossDuckType;
    public int focusState;
    public AudioFocusRequest focusRequest;
    public boolean pausedForFocus;
    public boolean delayedFocus;

    public AudioFocusState(Context context, AudioFocusCallback callback,
                    AudioManager audioManager, AudioManager.OnAudioFocusChangeListener focusListener) {
        this.context = context;
        this.callback = callback;
        this.audioManager = audioManager;
        this.focusListener = focusListener;
        // Default focus types are set here; focusState, focusRequest and both flags start at the
        // Java defaults of 0, null and false.
        this.focusGainType = 3;
        this.focusLossType = 2;
        this.focusLossTransientType = 2;
        this.focusLossDuckType = 1;
    }
}
