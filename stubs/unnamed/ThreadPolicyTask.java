/*
 * Stand-in for a library thread factory whose threads run at a set priority and, when one is
 * given, under a StrictMode thread policy.
 */
package unnamed;

import android.os.StrictMode;

import java.util.concurrent.ThreadFactory;

public final class ThreadPolicyTask implements ThreadFactory {
    public final int priority;
    public final StrictMode.ThreadPolicy policy;

    public ThreadPolicyTask(int priority, StrictMode.ThreadPolicy policy) {
        this.priority = priority;
        this.policy = policy;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(new DispatchRunnable(0, this, runnable));
    }
}
