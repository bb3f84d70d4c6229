/*
 * Releases a camera renderer on its GL thread (kind 0): its window onto the Flutter texture goes
 * at once, the GL state once the camera has given back every surface.
 */
package unnamed;

public final class ReleaseAction implements Runnable {
    public final CameraController controller;
    public final int kind;

    public ReleaseAction(CameraController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        controller.releaseWindow();
        if (controller.textures.isEmpty()) {
            controller.finishRelease();
        } else {
            controller.releasePending = true;
        }
    }
}
