/*
 * Stand-in for CameraX camera-pipe integration's Camera2 interop settings.
 */
package unnamed;

public class InteropSettings {
}
