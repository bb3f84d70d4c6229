/*
 * Stands in for media3's Clock: createHandler(looper, callback) makes the HandlerWrapper that runs
 * work on looper's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class Clock {
    public HandlerWrapper createHandler(Looper looper, Handler.Callback callback) {
        return new HandlerWrapper(new Handler(looper, callback));
    }
}
