/*
 * Stand-in for a media3 video-sink lambda: kind 7 tells the renderer's listener, on its executor,
 * that the wrapper showed a frame.
 */
package unnamed;

public final class IndexedTask implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        OffsetDelegatingSource source = (OffsetDelegatingSource) target;
        ((FrameEventDispatcher) source.delegate).listener.onFrameRendered();
    }
}
