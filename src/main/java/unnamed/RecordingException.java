/*
 * A failed recording or export under the name the video code gives it ("unreadable",
 * "export_failed", "cancelled", "too_long", "write_failed"): a PluginException, so that the media
 * channel answers it with its code.
 */
package unnamed;

public class RecordingException extends PluginException {
    public RecordingException(String code, String message) {
        super(code, message);
    }
}
