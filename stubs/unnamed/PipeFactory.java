/*
 * Stand-in for CameraX camera-pipe's CameraPipe constructor.
 */
package unnamed;

public final class PipeFactory {
    private PipeFactory() {
    }

    public static CameraPipeline create(PipeConfig config) {
        return new CameraPipeline(config);
    }
}
