/*
 * Stand-in for a media3 video-sink lambda: kind 1 hands the new surface size to the renderer's
 * listener.
 */
package unnamed;

public final class IntPairTask implements Runnable {
    public final Object target;
    public final int first;
    public final int second;
    public final int kind;

    public IntPairTask(Object target, int first, int second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        OffsetDelegatingSource source = (OffsetDelegatingSource) target;
        ((FrameEventDispatcher) source.delegate).listener.onSurfaceSizeChanged(first, second);
    }
}
