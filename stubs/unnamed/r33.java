/*
 * Stands in for media3's Clock: a(looper, callback) makes the HandlerWrapper that runs work on
 * looper's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class r33 {
    public u33 a(Looper looper, Handler.Callback callback) {
        return new u33(new Handler(looper, callback));
    }
}
