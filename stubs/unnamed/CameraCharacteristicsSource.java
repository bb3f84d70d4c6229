/*
 * Stand-in for CameraX's camera characteristics as a camera's checks read them.
 */
package unnamed;

public interface CameraCharacteristicsSource {
}
