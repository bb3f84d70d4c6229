/*
 * Hears a MediaPlayer error; kind picks the owner. Kind 3 stops a SoundPlugin's message tone when
 * the failing player is still the one playing it. The error always counts as handled.
 */
package unnamed;

import android.media.MediaPlayer;

public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final int kind;
    public final Object owner;

    public ErrorListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        if (kind == 3) {
            SoundPlugin plugin = (SoundPlugin) owner;
            if (player == plugin.player) {
                plugin.stopPlayback();
            }
        }
        return true;
    }
}
