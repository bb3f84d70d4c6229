/*
 * Stand-in for CameraX's DeferrableSurface: e completes when the surface is
 * terminated; m and l count the surfaces in use and in all; a guards c (closed) and b (use count).
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

public class DeferrableSurface {
    public static final AtomicInteger m = new AtomicInteger();
    public static final AtomicInteger l = new AtomicInteger();

    public final Object a = new Object();
    public int b;
    public boolean c;
    public final CompletableFuture e = new CompletableFuture();

    /** Logs the surface counts after action. */
    public void e(int usedCount, int totalCount, String action) {
        Log.d("DeferrableSurface", action + "[total_surfaces=" + totalCount + ", used_surfaces=" + usedCount + "](" + this + "}");
    }
}
