/*
 * Stand-in for a media3 video-sink lambda: kind 2 hands the new video size to the renderer's
 * listener.
 */
package unnamed;

public final class ArgTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ArgTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        OffsetDelegatingSource source = (OffsetDelegatingSource) target;
        ((FrameEventDispatcher) source.delegate).listener.onVideoSizeChanged((FrameSize) argument);
    }
}
