/*
 * Stands in for CameraX camera-pipe's StreamUseCase value (shrunk to u12): the camera2 stream use case in a.
 */
package unnamed;

public final class u12 {
    public final long a;

    public u12(long a) {
        this.a = a;
    }
}
