/*
 * MapUtils under the name that MediaTask uses.
 */
package unnamed;

public final class MapBuilder extends MapUtils {
}
