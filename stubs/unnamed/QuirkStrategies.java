/*
 * Stand-in for CameraX camera-pipe's torch workaround for cameras that need the torch as flash
 * for 3A updates.
 */
package unnamed;

public enum QuirkStrategies implements TorchStrategy {
    TORCH_FOR_3A_UPDATE
}
