/*
 * Stands in for CameraX's FocusMeteringAction and its Builder (the same class here): the points to
 * focus (flag 1), expose (flag 2) and white-balance (flag 4) on.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class MeteringAction {
    public static final int FLAG_AF = 1;
    public static final int FLAG_AE = 2;
    public static final int FLAG_AWB = 4;

    public final List<FocusPoint> afPoints = new ArrayList<>();
    public final List<FocusPoint> aePoints = new ArrayList<>();
    public final List<FocusPoint> awbPoints = new ArrayList<>();

    /** The builder form: one point for the modes in flags. */
    public MeteringAction(FocusPoint point, int flags) {
        if ((flags & FLAG_AF) != 0) {
            afPoints.add(point);
        }
        if ((flags & FLAG_AE) != 0) {
            aePoints.add(point);
        }
        if ((flags & FLAG_AWB) != 0) {
            awbPoints.add(point);
        }
    }

    /** The built action, from its builder. */
    public MeteringAction(MeteringAction builder) {
        afPoints.addAll(builder.afPoints);
        aePoints.addAll(builder.aePoints);
        awbPoints.addAll(builder.awbPoints);
    }
}
