/*
 * Stands in for the media player wrapper's error task: tells the relay's listener that player
 * failed. kind 0 is the only form.
 */
package unnamed;

import android.media.MediaPlayer;

public final class ErrorDispatch implements Runnable {
    public final PlayerRelay relay;
    public final MediaPlayer player;
    public final int kind;

    public ErrorDispatch(PlayerRelay relay, MediaPlayer player, int kind) {
        this.relay = relay;
        this.player = player;
        this.kind = kind;
    }

    @Override
    public void run() {
        relay.onError.accept(player);
    }
}
