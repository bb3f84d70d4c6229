/*
 * Work that MediaGalleryPlugin.respond runs on the calling thread and answers with true, or with
 * the error code of what it throws.
 */
package unnamed;

public interface MediaAction {
    void run() throws Exception;
}
