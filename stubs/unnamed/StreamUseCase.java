/*
 * Stands in for CameraX camera-pipe's StreamUseCase value: the camera2 stream use case in a.
 */
package unnamed;

public final class StreamUseCase {
    public final long a;

    public StreamUseCase(long a) {
        this.a = a;
    }
}
