/*
 * Stands in for Glide's VideoDecoder.MediaInitializer: points a MediaExtractor or a
 * MediaMetadataRetriever at the data to read.
 */
package unnamed;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

public interface MediaSourceInitializer {
    void setSource(MediaExtractor extractor, Object data) throws IOException;

    void setRetrieverSource(MediaMetadataRetriever retriever, Object data);
}
