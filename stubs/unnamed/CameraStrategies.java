/*
 * Stand-in for CameraX camera-pipe's quirk workarounds for focus regions (flipped) and auto flash.
 */
package unnamed;

public enum CameraStrategies implements AfRegionStrategy, AutoFlashStrategy {
    AF_REGION_FLIPPED,
    AUTO_FLASH_WORKAROUND
}
