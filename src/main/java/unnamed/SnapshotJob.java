/*
 * The "snapshot" call of the location channel, run on one of LocationPlugin's executors: renders
 * the map and posts the answer (ActionTask kind 11) to the main thread. A render that throws is
 * answered like one that found no tile.
 */
package unnamed;

public final class SnapshotJob implements Runnable {
    public final LocationPlugin plugin;
    public final double latitude;
    public final double longitude;
    public final double width;
    public final double height;
    public final double span;
    public final boolean dark;
    public final boolean current;
    public final TileSource tiles;
    public final RestorationResultHandler result;

    public SnapshotJob(LocationPlugin plugin, double latitude, double longitude, double width, double height, double span,
            boolean dark, boolean current, TileSource tiles, RestorationResultHandler result) {
        this.plugin = plugin;
        this.latitude = latitude;
        this.longitude = longitude;
        this.width = width;
        this.height = height;
        this.span = span;
        this.dark = dark;
        this.current = current;
        this.tiles = tiles;
        this.result = result;
    }

    @Override
    public void run() {
        SnapshotResult snapshot;
        try {
            snapshot = plugin.renderTileMap(latitude, longitude, width, height, span, dark, current, tiles);
        } catch (Throwable e) {
            snapshot = null;
        }
        plugin.mainHandler.post(new ActionTask(11, snapshot, result));
    }
}
