/*
 * Stands in for CameraX's CameraControl (shrunk to pq).
 */
package unnamed;

public interface pq {
}
