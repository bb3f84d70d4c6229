/*
 * What shareItems shares: the copied files as (URI, MIME type) pairs, the texts, and the share
 * folder they were copied to (null when there are no files).
 */
package unnamed;

import java.io.File;
import java.util.List;

public final class SharePayload {
    public final List files;
    public final List texts;
    public final File shareDir;

    public SharePayload(List files, List texts, File shareDir) {
        this.files = files;
        this.texts = texts;
        this.shareDir = shareDir;
    }
}
