/*
 * Stands in for a shrunk merged helper class. f gives the error for a sensor pixel mode that
 * CameraX camera-pipe cannot add to an output configuration, naming the iterator's next mode.
 */
package unnamed;

import java.util.Iterator;

public class ConcatHelper {
    public static RuntimeException sensorPixelModeError(Iterator iterator) {
        return new UnsupportedOperationException("Cannot add sensorPixelModeUsed " + iterator.next());
    }

    /** Joins three texts, as Kotlin's string templates compile. */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** Joins two texts. */
    public static String concat(String first, String second) {
        return first + second;
    }
}
