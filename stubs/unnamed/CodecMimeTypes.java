/*
 * Stands in for the library's MIME type and codec profile constants that SwitchSupplier kinds 4
 * to 6 read: the platform's MediaFormat and MediaCodecInfo values (HEVC, AV1, Dolby Vision and
 * MPEG-2 video, VP9, Opus audio; the 10-bit HDR profiles).
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;

public final class CodecMimeTypes {
    public static final String primaryVideoMime = MediaFormat.MIMETYPE_VIDEO_HEVC;
    public static final String secondaryVideoMime = MediaFormat.MIMETYPE_VIDEO_AV1;
    public static final String tertiaryVideoMime = MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION;
    public static final String extraVideoMime = MediaFormat.MIMETYPE_VIDEO_MPEG2;
    public static final String vpVideoMime = MediaFormat.MIMETYPE_VIDEO_VP9;
    public static final String extraAudioMime = MediaFormat.MIMETYPE_AUDIO_OPUS;
    public static final LazyValue primaryProfiles = new LazyValue(() -> Arrays.asList(
            MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10,
            MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10,
            MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10Plus));
    public static final LazyValue vpProfiles = new LazyValue(() -> Arrays.asList(
            MediaCodecInfo.CodecProfileLevel.VP9Profile2,
            MediaCodecInfo.CodecProfileLevel.VP9Profile2HDR,
            MediaCodecInfo.CodecProfileLevel.VP9Profile2HDR10Plus));

    private CodecMimeTypes() {
    }

    /** A table with no group: nothing is known of any codec. */
    public static MimeTable defaultTable() {
        return new MimeTable(Collections.unmodifiableMap(new LinkedHashMap<>()));
    }
}
