/*
 * Routes MediaPlayer errors by kind. Kinds 0 to 2 act on a CallNotifier's outgoing or ring
 * player, and every other kind posts an ErrorDispatch to a PlayerRelay's executor. Every path
 * returns true, so the platform treats the error as handled.
 */
package unnamed;

import android.media.MediaPlayer;

import java.util.concurrent.RejectedExecutionException;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final int kind;
    public final Object owner;

    public PlayerErrorListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        switch (kind) {
            case 0: {
                CallNotifier controller = (CallNotifier) owner;
                // The identity check ignores errors from a player the controller has already
                // replaced, so a stale player is neither released nor restarts ringing.
                if (player == controller.outgoingPlayer) {
                    controller.outgoingPlayer = null;
                    player.release();
                    controller.startRinging();
                }
                return true;
            }
            case 1: {
                CallNotifier controller = (CallNotifier) owner;
                if (player == controller.ringPlayer) {
                    controller.stopRinging();
                }
                return true;
            }
            case 2: {
                CallNotifier controller = (CallNotifier) owner;
                if (player == controller.ringPlayer) {
                    controller.ringPlayer = null;
                    player.release();
                    controller.startRinging();
                }
                return true;
            }
        }
        // Any kind other than 0 to 2 lands here, with owner cast to PlayerRelay.
        PlayerRelay relay = (PlayerRelay) owner;
        try {
            relay.executor.execute(new ErrorDispatch(relay, player, 0));
        } catch (RejectedExecutionException e) {
            // The executor no longer accepts tasks; the error is dropped.
        }
        return true;
    }
}
