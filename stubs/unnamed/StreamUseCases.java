/*
 * Stand-in for CameraX's stream use cases; DEFAULT holds the platform's default use case (0).
 */
package unnamed;

import java.util.Collections;

public final class StreamUseCases {
    public static final StreamUseCaseSet DEFAULT = new StreamUseCaseSet(Collections.singleton(0L));

    private StreamUseCases() {
    }
}
