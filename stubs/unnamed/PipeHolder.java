/*
 * Stand-in for CameraX camera-pipe integration's holder of the camera pipe, reached for camera
 * metadata.
 */
package unnamed;

public class PipeHolder {
    public final CameraMetadataSource pipe;

    public PipeHolder(CameraMetadataSource pipe) {
        this.pipe = pipe;
    }

    public CameraMetadataSource pipe() {
        return pipe;
    }
}
