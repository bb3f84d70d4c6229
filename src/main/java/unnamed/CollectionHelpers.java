/*
 * CollectionUtils under the name that MainActivity, CameraRecorderChannel and SwitchSupplier use,
 * with the one-element list of Arrays2.
 */
package unnamed;

import java.util.List;

public final class CollectionHelpers extends CollectionUtils {
    public static <T> List<T> singletonList(T item) {
        return Arrays2.singletonList(item);
    }
}
