/*
 * Stand-in for a media3 video-sink lambda: kind 1 hands a position reset to the renderer's
 * listener.
 */
package unnamed;

public final class LongFlagTask implements Runnable {
    public final Object target;
    public final long value;
    public final boolean flag;
    public final int kind;

    public LongFlagTask(Object target, long value, boolean flag, int kind) {
        this.target = target;
        this.value = value;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        OffsetDelegatingSource source = (OffsetDelegatingSource) target;
        ((FrameEventDispatcher) source.delegate).listener.onPositionReset(value, flag);
    }
}
