/*
 * Stands in for media3's Util: DEVICE_DEBUG_INFO describes the device (device, model, maker and SDK
 * level), msToUs turns milliseconds into microseconds, keeping the unset time as it is.
 */
package unnamed;

import android.os.Build;

public final class Media3Util {
    public static final String DEVICE_DEBUG_INFO = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    private Media3Util() {
    }

    public static long msToUs(long timeMs) {
        return timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }
}
