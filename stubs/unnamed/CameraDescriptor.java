/*
 * Stands in for CameraX's CameraInfo as feature groups read it: the lens facing.
 */
package unnamed;

public interface CameraDescriptor {
    int getLensFacing();
}
