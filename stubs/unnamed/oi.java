/*
 * Stands in for Guava's BaseEncoding.DecodingException: text that is not valid in the encoding.
 */
package unnamed;

import java.io.IOException;

public final class oi extends IOException {
    public oi(String message) {
        super(message);
    }
}
