/*
 * Abstract immutable holder of an item's identity, size, timing and descriptive fields, whose
 * natural order is by timestamp.
 */
package unnamed;

public abstract class TimedItem implements Comparable {
    public final String id;
    public final ChatGroup kind;
    public final long size;
    public final int flags;
    public final long timestamp;
    public final DrmInitData info;
    public final String label, description;
    public final long offset, length;
    public final boolean enabled;

    public TimedItem(String id, ChatGroup kind, long size, int flags, long timestamp, DrmInitData info
            , String label, String description, long offset, long length, boolean enabled){
        this.id = id;
        this.kind = kind;
        this.size = size;
        this.flags = flags;
        this.timestamp = timestamp;
        this.info = info;
        this.label = label;
        this.description = description;
        this.offset = offset;
        this.length = length;
        this.enabled = enabled;
    }

    @Override
    public final int compareTo(Object o){
        // The argument must be a Long timestamp rather than another item; for example, timestamp 5
        // compared with 7 gives -1, and compared with 5 gives 0.
        Long b = (Long) o;
        long time = timestamp;
        return time > b ? 1 : (time < b ? -1 : 0);
    }
}
