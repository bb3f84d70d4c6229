/*
 * Hears a camera channel's recording on the main thread. The first STATUS with data written is
 * the first frame: it answers the waiting start. FINALIZE ends the recording: a start still
 * waiting is answered with the outcome, the finalize callback (a stop or a cancel) gets the event,
 * and without one the event is kept unclaimed for a later stop.
 */
package unnamed;

public final class RecordingListener implements ResultConsumer {
    public final CameraRecorderChannel channel;

    public RecordingListener(CameraRecorderChannel channel) {
        this.channel = channel;
    }

    @Override
    public void accept(Object value) {
        RecordingEvent event = (RecordingEvent) value;
        if (event.type == RecordingEvent.STATUS) {
            RestorationResultHandler start = channel.pendingStart;
            if (start != null && event.stats.bytes > 0) {
                channel.pendingStart = null;
                clearTimeout();
                start.success(null);
            }
            return;
        }
        if (event.type != RecordingEvent.FINALIZE) {
            return;
        }
        channel.recording = null;
        RestorationResultHandler start = channel.pendingStart;
        if (start != null) {
            // Ended before its first frame: the start hears why, and the file goes.
            channel.pendingStart = null;
            clearTimeout();
            channel.finalizeCallback = null;
            channel.onFinalize(event, start);
            return;
        }
        FinalizeCallback callback = channel.finalizeCallback;
        channel.finalizeCallback = null;
        if (callback != null) {
            callback.accept(event);
        } else {
            channel.finishedEvent = event;
        }
    }

    private void clearTimeout() {
        TimeoutRunnable timeout = channel.startTimeout;
        if (timeout != null) {
            channel.handler.removeCallbacks(timeout);
            channel.startTimeout = null;
        }
    }
}
