/*
 * Stand-in for CameraX camera-pipe's camera backend: its metadata cache, the handle of its pipe,
 * and the controllers it made (guarded by lock).
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CameraBackend {
    public final CameraMetadataSource metadataCache;
    public final TaggedProvider handle;

    public CameraBackend(CameraMetadataSource metadataCache, TaggedProvider handle) {
        this.metadataCache = metadataCache;
        this.handle = handle;
    }

    public final Object lock = new Object();
    public final List controllers = new ArrayList<>();
}
