/*
 * Stands in for Play services' TaskExecutors (shrunk to g43): a is the main-thread executor.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class g43 {
    public static final t81 a = new t81() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private g43() {}
}
