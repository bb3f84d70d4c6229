/*
 * Stands in for media3's HandlerWrapper (SystemHandlerWrapper): handler runs what post posts.
 */
package unnamed;

import android.os.Handler;

public final class HandlerWrapper {
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    /** Posts runnable to the handler's thread; false when its looper has quit. */
    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
