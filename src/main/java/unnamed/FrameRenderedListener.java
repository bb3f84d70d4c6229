/*
 * Passes MediaCodec frame-rendered callbacks on to an OnFrameRenderedListenerV23, and both type
 * values take the same path. On API 30 and up the render time is handled at once. Below that, the
 * 64-bit time is split into the message's two int arguments, high word then low word, and the
 * message is sent to the front of the handler's queue.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

public final class FrameRenderedListener implements MediaCodec.OnFrameRenderedListener {
    public final int type;
    public final OnFrameRenderedListenerV23 renderCallback;

    public FrameRenderedListener(MediaCodecAdapter codecAdapter, OnFrameRenderedListenerV23 callback, int i) {
        this.type = i;
        this.renderCallback = callback;
    }

    @Override
    public final void onFrameRendered(MediaCodec mediaCodec, long j, long j2) {
        int i = this.type;
        OnFrameRenderedListenerV23 callback = this.renderCallback;
        switch (i) {
            case 0:
                Handler handler = callback.handler;
                if (Build.VERSION.SDK_INT >= 30) {
                    callback.handleFrameRendered(j);
                    return;
                } else {
                    // For example, j = 0x0000000100000002 gives arg1 = 1 and arg2 = 2; the
                    // receiver must rejoin both words to recover the time.
                    handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 0, (int) (j >> 32), (int) j));
                    return;
                }
            default:
                Handler handler2 = callback.handler;
                if (Build.VERSION.SDK_INT >= 30) {
                    callback.handleFrameRendered(j);
                    return;
                } else {
                    handler2.sendMessageAtFrontOfQueue(Message.obtain(handler2, 0, (int) (j >> 32), (int) j));
                    return;
                }
        }
    }
}
