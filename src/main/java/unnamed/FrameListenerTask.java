/*
 * Hears the frames of one camera surface of CameraController; kind 1 latches each new frame into
 * the surface's texture on the controller's GL executor, with its texture transform, unless the
 * controller is released or the surface is no longer one of its textures, and has the controller
 * draw it.
 */
package unnamed;

import android.graphics.SurfaceTexture;

public final class FrameListenerTask implements SurfaceTexture.OnFrameAvailableListener {
    public final int kind;
    public final CameraController controller;
    public final SurfaceTextureHolder holder;

    public FrameListenerTask(int kind, CameraController controller, SurfaceTextureHolder holder) {
        this.kind = kind;
        this.controller = controller;
        this.holder = holder;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        controller.executor.execute(() -> {
            if (controller.released || !controller.textures.contains(holder)) {
                return;
            }
            holder.surfaceTexture.updateTexImage();
            holder.surfaceTexture.getTransformMatrix(holder.transform);
            controller.drawFrame(holder);
        });
    }
}
