/*
 * A failed media channel call under the name MediaGalleryPlugin and MediaTask give it: a
 * PluginException, so that respond and DeferredTask answer it with its code and message.
 */
package unnamed;

public class MediaException extends PluginException {
    public MediaException(String code, String message) {
        super(code, message);
    }
}
