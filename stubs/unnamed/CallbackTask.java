/*
 * Stand-in for a CameraX surface-processor lambda: kind 6 keeps the rotation that the camera
 * reports for an input surface request on the processor (target).
 */
package unnamed;

public final class CallbackTask implements SurfaceRequest.TransformationListener {
    public final int kind;
    public final Object target;
    public final Object request;

    public CallbackTask(int kind, Object target, Object request) {
        this.kind = kind;
        this.target = target;
        this.request = request;
    }

    @Override
    public void onTransformationInfoUpdate(int rotationDegrees) {
        ((GlProcessor) target).inputRotationDegrees = rotationDegrees;
    }
}
