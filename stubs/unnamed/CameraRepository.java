/*
 * Stands in for CameraX's CameraRepository: the cameras of the device, one CameraImpl for each
 * camera2 id that the platform's CameraManager lists.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CameraRepository {
    public final Cameras cameras = new Cameras();

    /** Reads the camera list; an unreadable one leaves the repository empty. */
    public CameraRepository(Context context) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            for (String id : manager.getCameraIdList()) {
                cameras.list.add(new CameraImpl(id, manager, manager.getCameraCharacteristics(id)));
            }
        } catch (CameraAccessException | RuntimeException e) {
            cameras.list.clear();
        }
    }

    /** The cameras, in the platform's order. */
    public static final class Cameras {
        final List<CameraImpl> list = new ArrayList<>();

        public List<CameraImpl> getAll() {
            return Collections.unmodifiableList(list);
        }
    }
}
