/*
 * Stand-in for CameraX camera-pipe's CameraFactoryAdapter extra settings.
 */
package unnamed;

public final class AdapterExtras {
}
