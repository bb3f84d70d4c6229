/*
 * Stands in for the media player wrapper whose errors PlayerErrorListener hands on: the executor
 * that its listener runs on, and that listener.
 */
package unnamed;

import android.media.MediaPlayer;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class PlayerRelay {
    public final Executor executor;
    public final Consumer<MediaPlayer> onError;

    public PlayerRelay(Executor executor, Consumer<MediaPlayer> onError) {
        this.executor = executor;
        this.onError = onError;
    }
}
