/*
 * Charsets under their shrunk name (Kotlin's Charsets): a is UTF-8.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class lz {
    public static final Charset a = StandardCharsets.UTF_8;
}
