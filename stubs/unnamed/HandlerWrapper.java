/*
 * Stands in for media3's HandlerWrapper (SystemHandlerWrapper): a (the Handler) runs what c posts.
 */
package unnamed;

import android.os.Handler;

public final class HandlerWrapper {
    public final Handler a;

    public HandlerWrapper(Handler handler) {
        this.a = handler;
    }

    /** Posts runnable to the handler's thread; false when its looper has quit. */
    public boolean c(Runnable runnable) {
        return a.post(runnable);
    }
}
