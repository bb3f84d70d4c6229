/*
 * Stand-in for the renderer side of media3's video sink: the listener that hears its frame events,
 * and the executor they are delivered on.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class FrameEventDispatcher {
    public final Executor executor;
    public final FrameListener listener;
    /** Set when playback was reset to the start. */
    public boolean atStart;

    public FrameEventDispatcher(Executor executor, FrameListener listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
