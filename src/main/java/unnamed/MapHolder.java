/*
 * Holds a Map for MapProvider users, rejecting null at construction through getClass().
 */
package unnamed;

import java.util.Map;

public final class MapHolder implements MapProvider {
    public final Map map;

    public MapHolder(Map map) {
        map.getClass();
        this.map = map;
    }
}
