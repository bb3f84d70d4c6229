/*
 * Stand-in for media3's ExportException: why an export failed, with media3's error code (2000 the
 * input could not be read, 3001 the decoder could not start, 3003 no decoder takes the input's
 * format, 4001 the encoder could not start, 4003 the encoder takes no frame of this size, 7001 the
 * muxer failed, 1001 nothing came out).
 */
package unnamed;

public final class ExportException extends Exception {
    public final int errorCode;

    public ExportException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
