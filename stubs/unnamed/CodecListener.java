/*
 * Stand-in for CameraX's EncoderCallback as the encoder calls it on the listener's executor.
 */
package unnamed;

import android.media.MediaFormat;

public interface CodecListener {
    void onEncoderEvent(EncoderFailure failure);

    /** The encoder's output format changed. */
    void post(MediaFormat format);
}
