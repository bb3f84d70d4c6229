/*
 * Stands in for CameraX's Camera2ImplConfig: the camera2 options of a config (the request
 * template, the session's capture callback) and, under CAPTURE_REQUEST_PREFIX, capture request
 * keys set by the app.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;

public final class Camera2Options {
    public static final String CAPTURE_REQUEST_PREFIX = "camera2.captureRequest.option.";
    public static final OptionKey TEMPLATE_TYPE = new OptionKey("camera2.captureRequest.templateType", Integer.class);
    public static final OptionKey SESSION_CAPTURE_CALLBACK = new OptionKey("camera2.cameraCaptureSession.captureCallback", CameraCaptureSession.CaptureCallback.class);

    public final CaptureOptions config;

    public Camera2Options(CaptureOptions config) {
        this.config = config;
    }
}
