/*
 * Hears a tone's MediaPlayer finish; kind picks the owner. Kind 0 counts down a call tone that
 * plays a limited number of times (CallNotifier's ringErrored marks the limit and ringCount the
 * plays left): it plays again while plays are left and stops the tone after the last. Kind 1 ends
 * a SoundPlugin's message tone.
 */
package unnamed;

import android.media.MediaPlayer;

public final class ToneCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final Object owner;

    public ToneCompletionListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        switch (kind) {
            case 0: {
                CallNotifier notifier = (CallNotifier) owner;
                if (player != notifier.ringPlayer || !notifier.ringErrored) {
                    return;
                }
                notifier.ringCount--;
                if (notifier.ringCount <= 0) {
                    notifier.stopRinging();
                    return;
                }
                try {
                    player.seekTo(0);
                    player.start();
                } catch (Exception e) {
                    notifier.stopRinging();
                }
                return;
            }
            default: {
                SoundPlugin plugin = (SoundPlugin) owner;
                if (player == plugin.player) {
                    plugin.stopPlayback();
                }
                return;
            }
        }
    }
}
