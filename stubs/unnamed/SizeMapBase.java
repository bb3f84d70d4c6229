/*
 * Stands in for CameraX's StreamConfigurationMapCompat base implementation: the output formats,
 * sizes and frame durations of a camera2 StreamConfigurationMap (the object it is made with).
 */
package unnamed;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

public class SizeMapBase {
    public final int kind;
    public final StreamConfigurationMap map;

    public SizeMapBase(int kind, Object map) {
        this.kind = kind;
        this.map = (StreamConfigurationMap) map;
    }

    /** The output formats, boxed; null when the map gives none. */
    public Integer[] getFormats() {
        int[] formats = map.getOutputFormats();
        if (formats == null) {
            return null;
        }
        Integer[] boxed = new Integer[formats.length];
        for (int i = 0; i < formats.length; i++) {
            boxed[i] = formats[i];
        }
        return boxed;
    }

    public long getOutputMinFrameDuration(int format, Size size) {
        return map.getOutputMinFrameDuration(format, size);
    }

    public Size[] getOutputSizes(int format) {
        return map.getOutputSizes(format);
    }
}
