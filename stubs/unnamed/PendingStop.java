/*
 * Stand-in for CameraX Recorder's scheduled stop of a recording, cancelled at most once.
 */
package unnamed;

import java.util.concurrent.Future;

public final class PendingStop {
    public Future future;
    public boolean cancelled;

    public PendingStop(Future future) {
        this.future = future;
    }
}
