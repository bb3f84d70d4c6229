/*
 * Stand-in for CameraX's concurrent camera coordinator.
 */
package unnamed;

public class CameraCoordinator {
}
