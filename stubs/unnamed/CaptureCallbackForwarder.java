/*
 * Stands in for CameraX's camera2 capture callback wrapper that replays the session's capture
 * events on an executor: callback is the wrapped one (MethodCallTask kinds 2 and 3 replay to it).
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;

public final class CaptureCallbackForwarder {
    public final CameraCaptureSession.CaptureCallback callback;

    public CaptureCallbackForwarder(CameraCaptureSession.CaptureCallback callback) {
        this.callback = callback;
    }
}
