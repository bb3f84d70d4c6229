/*
 * Stands in for media3's AudioFocusManager as AudioFocusListener drives it: the player it tells
 * to pause, duck or play on, the audio attributes of what plays, the focus state (1 none, 2 held,
 * 3 lost for a while, 4 ducked) and the request it gives up.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

public final class AudioFocusManager {
    public final AudioManager audioManager;
    public final AudioFocusConfig config;
    public PlayerInternal player;
    public AudioAttributesWrapper attributes;
    public int state;

    public AudioFocusManager(Context context, Handler handler, PlayerInternal player, AudioAttributesWrapper attributes) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.player = player;
        this.attributes = attributes;
        this.config = new AudioFocusConfig(AudioManager.AUDIOFOCUS_GAIN, new AudioFocusListener(0, this), handler, attributes, false);
    }

    public boolean request() {
        boolean granted = audioManager.requestAudioFocus(config.focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        setState(granted ? 2 : 1);
        return granted;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void abandon() {
        audioManager.abandonAudioFocusRequest(config.focusRequest);
    }
}
