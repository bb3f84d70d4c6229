/*
 * Stands in for Glide's Encoder: writes data to a file, true when it was written.
 */
package unnamed;

import java.io.File;

public interface GlideEncoder {
    boolean encode(Object data, File file, Options options);
}
