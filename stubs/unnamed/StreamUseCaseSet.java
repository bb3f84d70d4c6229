/*
 * Stand-in for CameraX's set of stream use cases, as the platform numbers them.
 */
package unnamed;

import java.util.Set;

public final class StreamUseCaseSet {
    public final Set values;

    public StreamUseCaseSet(Set values) {
        this.values = values;
    }
}
