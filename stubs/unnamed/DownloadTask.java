/*
 * Stand-in for media3's Chunk: one load of media data from a data source.
 */
package unnamed;

import java.io.IOException;

public abstract class DownloadTask {
    public final DataSource source;
    public final DataSpec request;
    public final int type;
    public final Format trackFormat;
    public final int selectionReason;
    public final Object selectionData;
    public final long startTimeUs;
    public final long endTimeUs;

    public DownloadTask(DataSource source, DataSpec request, int type, Format trackFormat, int selectionReason, Object selectionData, long startTimeUs, long endTimeUs) {
        this.source = source;
        this.request = request;
        this.type = type;
        this.trackFormat = trackFormat;
        this.selectionReason = selectionReason;
        this.selectionData = selectionData;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }

    /** Loads the data; runs on the loader's thread. */
    public abstract void readBody() throws IOException;

    /** Asks a running readBody to stop early; may be called from any thread. */
    public abstract void cancel();
}
