/*
 * Stand-in for CameraX camera-pipe's CameraFactoryAdapter options.
 */
package unnamed;

public final class AdapterOptions {
}
