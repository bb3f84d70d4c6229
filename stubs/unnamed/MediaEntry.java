/*
 * Stand-in for media3's MediaItem: one item of a playlist or an export, with where its media is
 * (localConfiguration) and the part of it to use (clipping).
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;

public final class MediaEntry {
    public final String mediaId;
    public final ClipSpec clipping;
    public final LocalSource localConfiguration;
    public final EntryOptions liveConfiguration;
    public final RequestInfo requestMetadata;
    public final FileProperties mediaMetadata;

    public MediaEntry(String mediaId, ClipSpec clipping, LocalSource localConfiguration, EntryOptions liveConfiguration, RequestInfo requestMetadata, FileProperties mediaMetadata) {
        this.mediaId = mediaId;
        this.clipping = clipping;
        this.localConfiguration = localConfiguration;
        this.liveConfiguration = liveConfiguration;
        this.requestMetadata = requestMetadata;
        this.mediaMetadata = mediaMetadata;
    }

    /** The whole of the media at uri (MediaItem.fromUri). */
    public static MediaEntry fromUri(Uri uri) {
        return new MediaEntry("", new ClipSpec(new ClipBounds()), new LocalSource(uri, null, null, Collections.EMPTY_LIST, Effects.EMPTY, -9223372036854775807L), new EntryOptions(new EntryOptionsBuilder()), RequestInfo.EMPTY, FileProperties.DEFAULT);
    }
}
