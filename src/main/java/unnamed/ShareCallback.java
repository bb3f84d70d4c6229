/*
 * Shows the chooser for what a share task prepared, on the main thread: mode 0 the (URI, type)
 * pairs of shareImage, mode 1 the files and texts of shareItems, mode 2 the (URI, type) of
 * openDocument, offered to the apps that view it. Answers true once the chooser is up.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import java.util.Collections;
import java.util.List;

public final class ShareCallback implements ResultFunction {
    public final MediaGalleryPlugin plugin;
    public final int mode;

    public ShareCallback(MediaGalleryPlugin plugin, int mode) {
        this.plugin = plugin;
        this.mode = mode;
    }

    @Override
    public Object onResult(Object value) {
        try {
            switch (mode) {
                case 0:
                    plugin.presentChooser(MediaGalleryPlugin.buildShareIntent((List) value, Collections.emptyList()));
                    break;
                case 1: {
                    SharePayload payload = (SharePayload) value;
                    if (payload.files.isEmpty() && payload.texts.isEmpty()) {
                        throw new PluginException("bad_args", "nothing to share");
                    }
                    plugin.presentChooser(MediaGalleryPlugin.buildShareIntent(payload.files, payload.texts));
                    break;
                }
                default: {
                    Pair2 document = (Pair2) value;
                    Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType((Uri) document.first, (String) document.second)
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    plugin.presentChooser(view);
                    break;
                }
            }
            return Boolean.TRUE;
        } catch (PluginException e) {
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
