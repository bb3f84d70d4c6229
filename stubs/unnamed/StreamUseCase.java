/*
 * Stands in for CameraX camera-pipe's StreamUseCase value: the camera2 stream use case in value.
 */
package unnamed;

public final class StreamUseCase {
    public final long value;

    public StreamUseCase(long a) {
        this.value = a;
    }
}
