/*
 * Stand-in for CameraX's EncodeException: the encoder failed, with the error code it gives.
 */
package unnamed;

public final class EncoderFailure extends Exception {
    public final int errorType;

    public EncoderFailure(int errorType, String message, Throwable cause) {
        super(message, cause);
        this.errorType = errorType;
    }
}
