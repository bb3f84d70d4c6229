/*
 * Stands in for a shrunk merged helper class (s32). f gives the error for a sensor pixel mode that
 * CameraX camera-pipe cannot add to an output configuration, naming the iterator's next mode.
 */
package unnamed;

import java.util.Iterator;

public class s32 {
    public static RuntimeException f(Iterator iterator) {
        return new UnsupportedOperationException("Cannot add sensorPixelModeUsed " + iterator.next());
    }
}
