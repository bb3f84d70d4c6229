/*
 * Stands in for a shrunk merged completion listener (wd0). Kind 4 releases a scanned frame once
 * its task is done, whatever the outcome.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class wd0 implements k40 {
    public final AtomicBoolean closed;
    public final bi2 holder;
    public final rs2 proxy;
    public final int kind;

    public wd0(AtomicBoolean closed, bi2 holder, rs2 proxy, int kind) {
        this.closed = closed;
        this.holder = holder;
        this.proxy = proxy;
        this.kind = kind;
    }

    @Override
    public void onComplete(e43 task) {
        if (kind == 4) {
            qu1.a(closed, holder, proxy);
        }
    }
}
