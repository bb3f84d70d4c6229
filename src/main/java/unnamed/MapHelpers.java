/*
 * MapUtils under the name that MainActivity and CameraRecorderChannel use.
 */
package unnamed;

public final class MapHelpers extends MapUtils {
}
