/*
 * Stand-in for a media3 video-sink lambda: kind 1 hands a speed change to the renderer's listener.
 */
package unnamed;

public final class FloatTask implements Runnable {
    public final Object target;
    public final float value;
    public final int kind;

    public FloatTask(Object target, float value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        OffsetDelegatingSource source = (OffsetDelegatingSource) target;
        ((FrameEventDispatcher) source.delegate).listener.onSpeedChanged(value);
    }
}
