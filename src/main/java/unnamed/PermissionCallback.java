/*
 * The cameras' step after the camera permission request (CameraSession and StoryCameraHandler make
 * it). Once the camera provider is ready, MethodCallTask kind 9 keeps it on the channel and hands
 * it over through onReady, which keeps it here for the opening of the camera.
 */
package unnamed;

public class PermissionCallback {
    public CameraProviderHandle provider;

    public void onReady(CameraProviderHandle provider) {
        this.provider = provider;
    }
}
