/*
 * Stands in for Glide's Encoder (shrunk to zl): writes data to a file, true when it was written.
 */
package unnamed;

import java.io.File;

public interface zl {
    boolean p(Object data, File file, z02 options);
}
