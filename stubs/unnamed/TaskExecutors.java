/*
 * Stands in for Play services' TaskExecutors: MAIN_THREAD is the main-thread executor.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class TaskExecutors {
    public static final ListenerExecutor MAIN_THREAD = new ListenerExecutor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private TaskExecutors() {}
}
