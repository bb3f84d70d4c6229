/*
 * Stand-in for CameraX's DeferrableSurface: terminationFuture completes when the surface is
 * terminated; USED_COUNT and TOTAL_COUNT count the surfaces in use and in all; lock guards closed
 * and useCount.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

public class DeferrableSurface {
    public static final AtomicInteger USED_COUNT = new AtomicInteger();
    public static final AtomicInteger TOTAL_COUNT = new AtomicInteger();

    public final Object lock = new Object();
    public int useCount;
    public boolean closed;
    public final CompletableFuture terminationFuture = new CompletableFuture();

    /** Logs the surface counts after action. */
    public void printGlobalDebugCounts(int usedCount, int totalCount, String action) {
        Log.d("DeferrableSurface", action + "[total_surfaces=" + totalCount + ", used_surfaces=" + usedCount + "](" + this + "}");
    }
}
