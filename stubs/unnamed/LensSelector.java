/*
 * Stands in for CameraX's CameraSelector: picks the cameras of one lens facing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class LensSelector {
    public static final LensSelector FRONT = new LensSelector(0);
    public static final LensSelector BACK = new LensSelector(1);

    /** camera2's LENS_FACING value that the selector keeps. */
    public final int lensFacing;

    private LensSelector(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    /** The cameras of this facing; none of them is an IllegalArgumentException. */
    public List<CameraImpl> filter(Collection<CameraImpl> cameras) {
        ArrayList<CameraImpl> kept = new ArrayList<>();
        for (CameraImpl camera : cameras) {
            if (camera.info.getLensFacing() == lensFacing) {
                kept.add(camera);
            }
        }
        if (kept.isEmpty()) {
            throw new IllegalArgumentException("No available camera can be found");
        }
        return kept;
    }

    /** The first camera of this facing. */
    public CameraImpl select(Collection<CameraImpl> cameras) {
        return filter(cameras).get(0);
    }
}
