/*
 * Stand-in for the camera backend that a camera pipe drives.
 */
package unnamed;

public interface PipeBackend {
}
