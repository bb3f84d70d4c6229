/*
 * Starts the system ringtone that the "tone" call prepared for a CallNotifier, looping, once it is
 * ready. A player replaced meanwhile is left alone; one that fails to start is dropped and the
 * bundled ring plays instead.
 */
package unnamed;

import android.media.MediaPlayer;

public final class RingPreparedListener implements MediaPlayer.OnPreparedListener {
    public final CallNotifier notifier;

    public RingPreparedListener(CallNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        if (player != notifier.outgoingPlayer) {
            return;
        }
        player.setLooping(true);
        try {
            player.start();
        } catch (Exception e) {
            notifier.outgoingPlayer = null;
            player.release();
            notifier.startRinging();
        }
    }
}
