/*
 * The start timeout of a camera channel (kind 23): a start that has seen no frame by then is
 * answered with "timeout" and its recording dropped.
 */
package unnamed;

public final class TimeoutRunnable implements Runnable {
    public final int kind;
    public final CameraRecorderChannel channel;

    public TimeoutRunnable(int kind, CameraRecorderChannel channel) {
        this.kind = kind;
        this.channel = channel;
    }

    @Override
    public void run() {
        if (channel.startTimeout != this) {
            return;
        }
        channel.startTimeout = null;
        RestorationResultHandler start = channel.pendingStart;
        if (start != null) {
            channel.pendingStart = null;
            start.error("timeout", "the camera gave no frames", null);
            channel.discardStop();
        }
    }
}
