/*
 * pasteboardCopy's last step on the main thread (variant 8): puts the (clip item, MIME type) pairs
 * on the clipboard as one clip, or clears it when there are none. With expireSeconds, the clip is
 * taken off again after that long unless something else was copied meanwhile. Answers true.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;

import java.util.List;

public final class ExpiryCallback implements ResultFunction {
    public final int kind;
    public final MediaGalleryPlugin plugin;
    public final Double expireSeconds;

    public ExpiryCallback(int kind, MediaGalleryPlugin plugin, Double expireSeconds) {
        this.kind = kind;
        this.plugin = plugin;
        this.expireSeconds = expireSeconds;
    }

    @Override
    public Object onResult(Object value) {
        List items = (List) value;
        ClipboardManager clipboard = plugin.clipboardManager;
        if (items.isEmpty()) {
            clipboard.clearPrimaryClip();
            return Boolean.TRUE;
        }
        String[] types = new String[items.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = (String) ((Pair2) items.get(i)).second;
        }
        ClipData clip = new ClipData(new ClipDescription("", types), (ClipData.Item) ((Pair2) items.get(0)).first);
        for (int i = 1; i < items.size(); i++) {
            clip.addItem((ClipData.Item) ((Pair2) items.get(i)).first);
        }
        clipboard.setPrimaryClip(clip);
        if (expireSeconds != null && expireSeconds > 0) {
            plugin.mainHandler.postDelayed(() -> {
                ClipData current = clipboard.getPrimaryClip();
                // Only the clip put here is taken off; a later copy stays.
                if (current != null && current.getItemCount() == clip.getItemCount()
                        && String.valueOf(current.getItemAt(0).getText()).equals(String.valueOf(clip.getItemAt(0).getText()))
                        && String.valueOf(current.getItemAt(0).getUri()).equals(String.valueOf(clip.getItemAt(0).getUri()))) {
                    clipboard.clearPrimaryClip();
                }
            }, (long) (expireSeconds * 1000));
        }
        return Boolean.TRUE;
    }
}
