/*
 * Stand-in for CameraX's VideoEncoderInfo: the platform's video capabilities of an encoder.
 */
package unnamed;

import android.media.MediaCodecInfo;

public final class CodecProfile {
    public final MediaCodecInfo.VideoCapabilities capabilities;

    public CodecProfile(MediaCodecInfo.VideoCapabilities capabilities) {
        this.capabilities = capabilities;
    }

    public boolean isSizeSupported(int width, int height) {
        return capabilities.isSizeSupported(width, height);
    }
}
