/*
 * Stand-in for media3's BaseDataSource: keeps the state of the current transfer for subclasses.
 */
package unnamed;

public abstract class BaseDataSource implements DataSource {
    public final boolean isNetwork;
    /** The open transfer's spec, null between transfers. */
    public DataSpec dataSpec;
    public long transferredBytes;

    protected BaseDataSource(boolean isNetwork) {
        this.isNetwork = isNetwork;
    }

    /** Called when an open starts: the byte count starts over. */
    protected final void resetConnection() {
        transferredBytes = 0;
    }

    protected final void transferStarted(DataSpec dataSpec) {
        this.dataSpec = dataSpec;
    }

    protected final void bytesTransferred(int count) {
        Checks.checkState(dataSpec != null);
        transferredBytes += count;
    }

    protected final void transferEnded() {
        dataSpec = null;
    }
}
