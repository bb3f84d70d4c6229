/*
 * Stands in for CameraX's CameraX core: the camera repository, and the bindings made through the
 * provider, which unbindAll takes apart.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class CameraCore {
    public final Object cameraRepository;
    public final List<CameraBinding> bindings = new ArrayList<>();

    public CameraCore(Context context) {
        this.cameraRepository = new CameraRepository(context);
    }

    public void unbindAll() {
        for (CameraBinding binding : new ArrayList<>(bindings)) {
            binding.unbind();
        }
        bindings.clear();
    }
}
