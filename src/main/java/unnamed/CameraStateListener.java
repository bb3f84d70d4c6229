/*
 * Hears a bound camera's state (kind 1). When the camera closes with one of the errors in
 * CameraRecorderChannel.ALLOWED_STATES (camera2's in use, too many cameras, service gone), a
 * start still waiting fails with "unavailable" and the recording is dropped.
 */
package unnamed;

public final class CameraStateListener implements ValueObserver {
    public final int kind;
    public final CameraRecorderChannel channel;

    public CameraStateListener(int kind, CameraRecorderChannel channel) {
        this.kind = kind;
        this.channel = channel;
    }

    @Override
    public void forward(Object value) {
        CameraBinding binding = channel.camera;
        if (value != CameraState.CLOSED || binding == null) {
            return;
        }
        int error = ((CameraImpl) binding.getCamera()).errorCode;
        if (!CameraRecorderChannel.ALLOWED_STATES.contains(error)) {
            return;
        }
        RestorationResultHandler start = channel.pendingStart;
        if (start != null) {
            channel.pendingStart = null;
            start.error("unavailable", "the camera is taken", null);
        }
        if (channel.recording != null) {
            channel.discardStop();
        }
    }
}
