/*
 * Immutable record of a channel name, a position and a moved flag, with equals and hashCode
 * covering all three fields; channelName must be non-null because both methods call into it.
 */
package unnamed;

public final class QueuedMove {
    public final String channelName;
    public final long position;
    public final boolean moved;

    public QueuedMove(long position, String channelName, boolean moved){
        this.channelName = channelName; this.position = position; this.moved = moved;
    }

    @Override
    public final boolean equals(Object o){
        if (this == o) return true;
        if (!(o instanceof QueuedMove)) return false;

        QueuedMove o2 = (QueuedMove)o;
        return (channelName.equals(o2.channelName) && position == o2.position && moved == o2.moved);
    }

    @Override
    public final int hashCode(){ return (channelName.hashCode() * 31 + Long.hashCode(position)) * 31 + Boolean.hashCode(moved); }

    @Override
    public final String toString(){ return "Queued(channel=" + channelName + "" + position + ", moved=" + moved + ")"; }
}
