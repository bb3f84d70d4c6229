/*
 * Stand-in for CameraX's SurfaceOutput.Event: the camera asks for an output surface back.
 */
package unnamed;

public final class OutputEvent {
}
