/*
 * Stands in for a shrunk merged SurfaceProducer callback. Kind 9 ends the camera's surface
 * request once the texture's surface is gone.
 */
package unnamed;

import io.flutter.view.TextureRegistry;

public final class SurfaceCleanupCallback implements TextureRegistry.SurfaceProducer.Callback {
    public final int kind;
    public final Object target;

    public SurfaceCleanupCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSurfaceCleanup() {
        if (kind == 9) {
            ((SurfaceRequest) target).close();
        }
    }
}
