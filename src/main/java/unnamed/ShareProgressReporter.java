/*
 * Reports share progress for one share id by posting a progress map through the owning handler's
 * main handler.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Map;

public final class ShareProgressReporter {
    public final PonChatSystemHandler owner;
    public final String id;
    public final int count;
    public final long total;
    public int index;
    public long copied;
    public long lastUpdate;

    /**
     * count and total are fixed here; index, copied and lastUpdate start at 0.
     */
    public ShareProgressReporter(PonChatSystemHandler owner, String id, int count, long total) {
        this.owner = owner;
        this.id = id;
        this.count = count;
        this.total = total;
    }

    public void reportPreparing() {
        // Records when this report was sent, then posts a "sharePreparing" map with the current
        // index and copied counters; the post returns immediately.
        lastUpdate = SystemClock.elapsedRealtime();
        Map args = MapUtils.mapOf(new Pair2[]{
                new Pair2("kind", "sharePreparing"),
                new Pair2("id", id),
                new Pair2("index", index),
                new Pair2("count", count),
                new Pair2("copied", copied),
                new Pair2("total", total),
        });
        owner.mainHandler.post(new ShareRunnable(owner, args, 1));
    }
}
