/*
 * Stand-in for CameraX camera-pipe's auto-flash and torch handling when no quirk applies.
 */
package unnamed;

public enum DefaultStrategies implements AutoFlashStrategy, TorchStrategy {
    AUTO_FLASH_DEFAULT,
    TORCH_DEFAULT
}
