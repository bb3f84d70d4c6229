/*
 * Stand-in for media3's ParserException as the RTSP code raises it (a malformed message).
 */
package unnamed;

public class RtspParseException extends ParserException {
    public RtspParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public static RtspParseException create(String message, Throwable cause) {
        return new RtspParseException(message, cause);
    }
}
