package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Log;

/**
 * Decides which camera id, "0" or "1", to skip for a requested lens facing. It returns an id only
 * after confirming the facing of the other camera, and returns null otherwise.
 */
public abstract class CameraIdResolver {
    public static String getIsLoadingEnabled(CameraLookup cameras, Integer lensFacing) {
        if (lensFacing != null) {
            try {
                // LENS_FACING 1 is BACK: when camera "0" reports BACK, "1" is returned; a missing
                // or different facing falls through to null.
                if (lensFacing.intValue() == 1) {
                    CameraId.check("0");
                    CameraInfo info = CameraLookup.characteristicsOf(cameras, "0");
                    CameraCharacteristics.Key<Integer> key = CameraCharacteristics.LENS_FACING;
                    Integer facing = (Integer)((CameraInfoImpl)info).get(key);
                    if (facing != null && facing.intValue() == 1) {
                        return "1";
                    }
                } else if (lensFacing.intValue() == 0) {
                    CameraId.check("1");
                    CameraInfo info = CameraLookup.characteristicsOf(cameras, "1");
                    CameraCharacteristics.Key<Integer> key = CameraCharacteristics.LENS_FACING;
                    Integer facing = (Integer)((CameraInfoImpl)info).get(key);
                    // This mirrors the branch above for FRONT (0): camera "1" must report FRONT
                    // for "0" to be returned.
                    if (facing != null && facing.intValue() == 0) {
                        return "0";
                    }
                }
            }
            catch (DoNotDisturbException exception) {
                if (Logger.isLoggable(6, "CXCP")) {
                    Log.e("CXCP", "Received Do Not Disturb exception while deciding camera id to skip. Please turn off Do Not Disturb mode");
                }
            }
        }
        return null;
    }
}
