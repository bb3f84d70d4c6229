/*
 * Work that WorkScheduler runs later, chosen by kind: 1 reminds of the replies that wait to be
 * sent (BackgroundTask kind 3).
 */
package unnamed;

import android.content.Context;

public final class WorkTask {
    public final int kind;

    public WorkTask(int kind) {
        this.kind = kind;
    }

    public void run(Context context) {
        if (kind == 1) {
            new BackgroundTask(context, 3).run();
        }
    }
}
