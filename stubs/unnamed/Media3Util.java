/*
 * Stands in for media3's Util: a describes the device (device, model, maker and SDK level), N turns
 * milliseconds into microseconds, keeping the unset time as it is.
 */
package unnamed;

import android.os.Build;

public final class Media3Util {
    public static final String a = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    private Media3Util() {
    }

    public static long N(long timeMs) {
        return timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }
}
