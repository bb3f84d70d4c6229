/*
 * Stands in for a shrunk merged completion listener. Kind 4 releases a scanned frame once
 * its task is done, whatever the outcome.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Ref;

public final class FrameReleaseListener implements OnCompleteListener {
    public final AtomicBoolean closed;
    public final Ref.ObjectRef holder;
    public final ImageProxy proxy;
    public final int kind;

    public FrameReleaseListener(AtomicBoolean closed, Ref.ObjectRef holder, ImageProxy proxy, int kind) {
        this.closed = closed;
        this.holder = holder;
        this.proxy = proxy;
        this.kind = kind;
    }

    @Override
    public void onComplete(PlayTask task) {
        if (kind == 4) {
            MobileScanner.releaseFrame(closed, holder, proxy);
        }
    }
}
