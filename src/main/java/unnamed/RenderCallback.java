/*
 * Hears the rotation that the camera gives the frames of a surface request, for CameraController
 * to draw them upright.
 */
package unnamed;

public final class RenderCallback implements SurfaceRequest.TransformationListener {
    public final CameraController controller;

    public RenderCallback(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public void onTransformationInfoUpdate(int rotationDegrees) {
        controller.rotationDegrees = rotationDegrees;
    }
}
