/*
 * Holds two maps, fixed at construction, as a MapProvider.
 */
package unnamed;

import java.util.Map;

public final class DualMapProvider implements MapProvider {
    public final Map first;
    public final Map second;

    public DualMapProvider(Map first, Map second) {
        this.first = first;
        this.second = second;
    }
}
