/*
 * Stands in for Guava's BaseEncoding.DecodingException: text that is not valid in the encoding.
 */
package unnamed;

import java.io.IOException;

public final class DecodingException extends IOException {
    public DecodingException(String message) {
        super(message);
    }
}
