/*
 * Stand-in for media3's MediaCodecVideoRenderer.OnFrameRenderedListenerV23: hears that a tunneled
 * frame was rendered, directly (handleFrameRendered) or as a message on handler that carries the
 * 64-bit time in arg1 and arg2. lastRenderedTimeUs keeps the latest.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class OnFrameRenderedListenerV23 implements Handler.Callback {
    public final Handler handler;
    public long lastRenderedTimeUs = -9223372036854775807L;

    public OnFrameRenderedListenerV23(Looper looper) {
        this.handler = new Handler(looper, this);
    }

    public void handleFrameRendered(long presentationTimeUs) {
        lastRenderedTimeUs = presentationTimeUs;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 0) {
            return false;
        }
        handleFrameRendered((long) message.arg1 << 32 | message.arg2 & 0xFFFFFFFFL);
        return true;
    }
}
