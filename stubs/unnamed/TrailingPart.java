/*
 * Stand-in for media3's HlsMediaPlaylist.Part: a part of a segment that is still being written
 * at the playlist's end.
 */
package unnamed;

public final class TrailingPart extends TimedItem {
    public TrailingPart(String url, ChatGroup segment, long durationUs, int discontinuity, long startTimeUs, DrmInitData drmInitData, String keyUri, String iv, long offset, long length, boolean hasGap) {
        super(url, segment, durationUs, discontinuity, startTimeUs, drmInitData, keyUri, iv, offset, length, hasGap);
    }
}
