/*
 * A step of LocationPlugin posted to its main-thread handler; kind picks which. Kind 0 is the
 * attempt's timeout: the pending requests it covers get "timeout". Kind 1, posted once the plugin
 * is built, has the single executor drop the kept map tiles that are older than 30 days. Kind 2
 * starts the next attempt for the requests that the last one left pending.
 */
package unnamed;

import java.io.File;

public final class LocationRunnable implements Runnable {
    /** How long a kept map tile may be used: 30 days. */
    public static final long TILE_AGE_MS = 30L * 24 * 60 * 60 * 1000;

    public final LocationPlugin plugin;
    public final int kind;

    public LocationRunnable(LocationPlugin plugin, int kind) {
        this.plugin = plugin;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                plugin.finishRequests(null, "timeout");
                return;
            case 1:
                plugin.singleExecutor.execute(() -> {
                    File[] tiles = ((File) plugin.lazyTiles.getValue()).listFiles();
                    if (tiles == null) {
                        return;
                    }
                    long oldest = System.currentTimeMillis() - TILE_AGE_MS;
                    for (File tile : tiles) {
                        if (tile.lastModified() < oldest) {
                            tile.delete();
                        }
                    }
                });
                return;
            default:
                plugin.requestLocation();
                return;
        }
    }
}
