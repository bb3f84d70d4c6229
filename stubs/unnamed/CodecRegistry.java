/*
 * Stands in for a library type that PlatformDispatcher implements; nothing calls a member of it
 * through that type. findProfile is CameraX's VideoEncoderInfo lookup: the video capabilities of
 * the first encoder of a MIME type, or null when the device has none.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public interface CodecRegistry {
    static CodecProfile findProfile(String mimeType) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    MediaCodecInfo.VideoCapabilities video = info.getCapabilitiesForType(type).getVideoCapabilities();
                    return video == null ? null : new CodecProfile(video);
                }
            }
        }
        return null;
    }
}
