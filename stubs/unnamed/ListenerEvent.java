/*
 * Stand-in for an outside library's listener event: a time (or -9223372036854775807 when unset)
 * and what happened.
 */
package unnamed;

public final class ListenerEvent {
    public final long time;
    public final Object detail;

    private ListenerEvent(long time, Object detail) {
        this.time = time;
        this.detail = detail;
    }

    public static ListenerEvent create(long time, Object detail) {
        return new ListenerEvent(time, detail);
    }
}
