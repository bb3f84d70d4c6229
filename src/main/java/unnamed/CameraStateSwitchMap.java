/*
 * Builds a lookup table from each CameraState ordinal to a case number from 1 to 5, so switches on
 * camera state can branch on small fixed ints.
 */
package unnamed;

public abstract class CameraStateSwitchMap {
    /**
     * Indexed by ordinal; any state not listed below maps to 0.
     */
    public static final int[] $SwitchMap$unnamed$CameraState;

    static {
        int[] ordinals = new int[CameraState.values().length];
        try {
            // Each store is guarded so that a constant missing from the enum at run time leaves
            // its slot at 0 instead of failing class initialization.
            ordinals[CameraState.CLOSED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[CameraState.OPENING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[CameraState.OPEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[CameraState.CLOSING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[CameraState.PENDING_OPEN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$CameraState = ordinals;
    }
}
