/*
 * Stand-in for media3's ParserException: input that could not be parsed.
 */
package unnamed;

import java.io.IOException;

public class ParserException extends IOException {
    public ParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
