/*
 * Stand-in for media3's Muxer.MuxerException: a muxer step that failed, with its cause.
 */
package unnamed;

public class MuxerException extends Exception {
    public MuxerException(String message, Throwable cause) {
        super(message, cause);
    }
}
