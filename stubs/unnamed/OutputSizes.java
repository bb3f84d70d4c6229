/*
 * Stand-in for CameraX camera-pipe integration's output sizes of one camera, read from its
 * metadata.
 */
package unnamed;

public class OutputSizes {
    public final CameraMetadata metadata;

    public OutputSizes(CameraMetadata metadata) {
        this.metadata = metadata;
    }
}
