/*
 * Stand-in for CameraX camera-pipe's CameraPipe: the camera stack made from a PipeConfig.
 */
package unnamed;

public final class CameraPipeline {
    public final PipeConfig config;

    public CameraPipeline(PipeConfig config) {
        this.config = config;
    }
}
