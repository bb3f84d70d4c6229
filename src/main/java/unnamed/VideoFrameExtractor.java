/*
 * Background callback that decodes frameCount evenly spaced frames from a video file and returns
 * them as JPEG byte arrays, or an empty list when the duration is unavailable or any step fails.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.ArrayList;

public final class VideoFrameExtractor implements Callback {
    public final MediaGalleryPlugin owner;
    public final String path;
    public final int frameCount, frameOption;

    public VideoFrameExtractor(MediaGalleryPlugin u, String path, int count, int option){
        owner = u; this.path = path; frameCount = count; frameOption = option;
    }

    @Override
    public final Object call(){
        Object result = EmptyLists.INSTANCE;
        owner.pathHelper.getClass();

        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            String durationString = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (durationString == null) return result; // Failed to extract duration, 0L

            Long duration = NumberParser.parseLong(durationString);
            if (duration == null) return result; // Failed to extract duration, 0L
            if (duration <= 0L) return result;

            ArrayList<byte[]> thumbnails = new ArrayList<>(frameCount);
            for (int i = 0; i < frameCount; i++){
                // Samples the middle of each of frameCount equal slices, in microseconds: a 1000
                // ms video with 4 frames gives 125000, 375000, 625000 and 875000.
                long timeUs = (long) ((i + 0.5) * (duration * 1000.0) / frameCount);
                Bitmap frame = VideoProcessor.getFrame(r, timeUs, frameOption);

                // Frames that cannot be decoded are skipped, so the list can be shorter than
                // frameCount, and each bitmap is recycled even if encoding throws.
                if (frame != null) {
                    try { thumbnails.add(MediaGalleryPlugin.encodeJpeg(frame, 0.7)); }
                    finally { frame.recycle(); }
                }
            }

            // Set only after the loop completes, so an exception partway through discards the
            // thumbnails collected so far.
            result = thumbnails;

        } catch (Exception ignored){}
        finally {
            try { r.release(); } catch (Exception ignored) {}
        }

        return result;
    }
}
