/*
 * Stands in for CameraX's LifecycleCamera: a camera bound to use cases for a lifecycle owner. The
 * camera runs while the owner is started and stops when it stops; a destroyed owner unbinds.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public final class CameraBinding implements LifecycleEventObserver {
    public final CameraImpl camera;
    public final List<CameraUseCase> useCases;
    private final LifecycleOwner owner;
    private final CameraCore core;
    private boolean active;
    private boolean unbound;

    public CameraBinding(CameraCore core, LifecycleOwner owner, CameraImpl camera, List<CameraUseCase> useCases) {
        this.core = core;
        this.owner = owner;
        this.camera = camera;
        this.useCases = new ArrayList<>(useCases);
        owner.getLifecycle().addObserver(this);
        if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            activate();
        }
    }

    public CameraRef getCamera() {
        return camera;
    }

    public CameraDetails getCameraInfo() {
        return camera.info;
    }

    public ControlHandle getCameraControl() {
        return camera.control;
    }

    private void activate() {
        if (!active && !unbound) {
            active = true;
            camera.attach(useCases);
        }
    }

    private void deactivate() {
        if (active) {
            active = false;
            camera.detach(useCases);
        }
    }

    /** Lets the use cases go and stops following the owner. */
    public void unbind() {
        deactivate();
        unbound = true;
        owner.getLifecycle().removeObserver(this);
        core.bindings.remove(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            activate();
        } else if (event == Lifecycle.Event.ON_STOP) {
            deactivate();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            unbind();
        }
    }
}
