/*
 * Stand-in for CameraX camera-pipe's CameraPipe.Config.
 */
package unnamed;

public class PipeConfig {
}
