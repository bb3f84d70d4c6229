/*
 * videoLengths' work: the length in seconds of each video of the media store by its id, answered
 * on the main thread as a map from the id (as text) to the length; ids the store does not know are
 * left out.
 */
package unnamed;

import android.database.Cursor;
import android.provider.MediaStore;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class VideoLengthsTask implements Runnable {
    public final List ids;
    public final MediaGalleryPlugin plugin;
    public final RestorationResultHandler result;

    public VideoLengthsTask(List ids, MediaGalleryPlugin plugin, RestorationResultHandler result) {
        this.ids = ids;
        this.plugin = plugin;
        this.result = result;
    }

    @Override
    public void run() {
        Map lengths = new LinkedHashMap();
        String failure = null;
        if (!ids.isEmpty()) {
            StringBuilder selection = new StringBuilder(MediaStore.Video.Media._ID + " IN (");
            String[] arguments = new String[ids.size()];
            for (int i = 0; i < arguments.length; i++) {
                selection.append(i == 0 ? "?" : ",?");
                arguments[i] = String.valueOf(ids.get(i));
            }
            selection.append(')');
            String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION};
            try (Cursor cursor = plugin.activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection.toString(), arguments, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    lengths.put(String.valueOf(cursor.getLong(0)), cursor.getLong(1) / 1000.0);
                }
            } catch (SecurityException e) {
                failure = e.getMessage() == null ? "access refused" : e.getMessage();
            }
        }
        String denied = failure;
        plugin.mainHandler.post(() -> {
            if (denied != null) {
                result.error("denied", denied, null);
            } else {
                result.success(lengths);
            }
        });
    }
}
