/*
 * A stop's FinalizeCallback (kind 6): the closed recording is finalized for the stop's result.
 */
package unnamed;

public final class StopAction implements FinalizeCallback {
    public final int kind;
    public final CameraRecorderChannel channel;
    public final RestorationResultHandler result;

    public StopAction(int kind, CameraRecorderChannel channel, RestorationResultHandler result) {
        this.kind = kind;
        this.channel = channel;
        this.result = result;
    }

    @Override
    public void accept(RecordingEvent event) {
        if (channel.pendingStop == result) {
            channel.pendingStop = null;
        }
        channel.onFinalize(event, result);
    }
}
