/*
 * Stands in for the library interface of objects that hold maps (MapHolder, DualMapProvider).
 */
package unnamed;

public interface MapProvider {
}
