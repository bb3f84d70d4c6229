/*
 * Stand-in for media3's ListenerSet: queues events for its listeners; index -1 means no particular
 * event flag.
 */
package unnamed;

import java.util.ArrayDeque;

public final class ChannelQueue {
    public final ArrayDeque<Object[]> queued = new ArrayDeque<>();

    public void enqueue(int index, Object event) {
        queued.add(new Object[] {index, event});
    }
}
