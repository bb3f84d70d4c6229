/*
 * Stand-in for CameraX camera-pipe's focus (AF) region handling, chosen by quirk.
 */
package unnamed;

public interface AfRegionStrategy {
}
