/*
 * Stand-in for media3's extractor failure that is not a parse error.
 */
package unnamed;

import java.io.IOException;

public final class ExtractorException extends IOException {
    public ExtractorException(String message) {
        super(message);
    }
}
