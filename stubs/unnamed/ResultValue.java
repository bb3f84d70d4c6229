/*
 * Stand-in for CameraX camera-pipe's Result3A: the outcome of a 3A request, as its status.
 */
package unnamed;

public final class ResultValue {
    public final int status;

    public ResultValue(int status) {
        this.status = status;
    }
}
