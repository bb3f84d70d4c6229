/*
 * Collects MediaStore column lists and helpers for querying the device's media. The image and
 * video projections are built once when the class loads, with extra columns appended according to
 * the running API level. A helper recognizes the exception raised for a missing storage volume.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.util.ArrayList;

public final class MediaStoreQuery {
    public static final MediaStoreQuery INSTANCE = new MediaStoreQuery();

    /**
     * True on API 29 and later.
     */
    public static final boolean scopedStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    public static final String[] typeColumns = new String[]{
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.MediaColumns.DISPLAY_NAME,
    };
    public static final String[] bucketColumns = new String[]{
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
    };
    /**
     * Kept as a mutable list so the static block can append newer columns; all callers share this
     * one list.
     */
    public static final ArrayList imageColumns = Arrays2.arrayListOf(new String[]{
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.MediaColumns._ID,
            MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.ORIENTATION,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.Images.Media.DATE_TAKEN,
    });
    public static final ArrayList videoColumns = Arrays2.arrayListOf(new String[]{
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.MediaColumns._ID,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.ORIENTATION,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.Video.Media.DURATION,
    });

    // Columns that only exist on newer API levels.
    static {
        // Runs after the field initializers above, so both lists exist when these columns are
        // appended; IS_FAVORITE and IS_TRASHED are added only from API 30.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 29) {
            imageColumns.add(MediaStore.Images.Media.DATE_TAKEN);
        }
        if (sdk >= 30) {
            imageColumns.add(MediaStore.MediaColumns.IS_FAVORITE);
        }
        if (sdk >= 30) {
            imageColumns.add(MediaStore.MediaColumns.IS_TRASHED);
        }
        if (sdk >= 29) {
            videoColumns.add(MediaStore.Video.Media.DATE_TAKEN);
        }
        if (sdk >= 30) {
            videoColumns.add(MediaStore.MediaColumns.IS_FAVORITE);
        }
        if (sdk >= 30) {
            videoColumns.add(MediaStore.MediaColumns.IS_TRASHED);
        }
    }

    public static Uri filesUri() {
        // Points at the Files collection on the "external" volume, which covers images, videos and
        // other files together.
        Uri contentUri = MediaStore.Files.getContentUri("external");
        return contentUri;
    }

    // Whether the exception reports a missing storage volume.
    public static boolean isVolumeNotFound(IllegalArgumentException e) {
        String message = e.getMessage();
        // Requires a non-null message that starts with "Volume " and ends with " not found"; for
        // example "Volume abc not found" gives true, while a null message or "Volume abc missing"
        // gives false.
        return message != null && StringUtils.startsWith(message, "Volume ", false) && message.endsWith(" not found");
    }
}
