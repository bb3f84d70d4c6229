/*
 * Stands in for CameraX's feature group resolution that found no group the camera supports.
 */
package unnamed;

public final class GroupUnsupported {
}
