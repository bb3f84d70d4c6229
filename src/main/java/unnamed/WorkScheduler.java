/*
 * Runs a WorkTask later on the main looper, after the delay of its policy. One task of each kind
 * waits at a time: a new one replaces the waiting one when replace is true, and is dropped
 * otherwise.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class WorkScheduler {
    public static final Policy defaultPolicy = new Policy(60000L);

    private static final Map<Integer, Runnable> pending = new HashMap<>();
    private static Handler handler;

    /**
     * How long a task waits before it runs.
     */
    public static final class Policy {
        public final long delayMillis;

        public Policy(long delayMillis) {
            this.delayMillis = delayMillis;
        }
    }

    private WorkScheduler() {
    }

    public static synchronized void schedule(Context context, WorkTask task, Policy policy, boolean replace) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final Runnable waiting = pending.get(task.kind);

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        if (waiting != null) {
            if (!replace) {
                return;
            }

            handler.removeCallbacks(waiting);
        }

        final Runnable run = new Runnable() {
            @Override
            public void run() {
                synchronized (WorkScheduler.class) {
                    pending.remove(task.kind, this);
                }

                task.run(appContext);
            }
        };

        pending.put(task.kind, run);
        handler.postDelayed(run, policy.delayMillis);
    }
}
