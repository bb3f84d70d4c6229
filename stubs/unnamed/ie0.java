/*
 * Stands in for the mobile scanner's scan-failure handler (shrunk to ie0): it releases the frame
 * and sends the failure's message to the scanner's error callback.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ie0 implements o33 {
    public final qu1 scanner;
    public final AtomicBoolean closed;
    public final bi2 holder;
    public final rs2 proxy;

    public ie0(qu1 scanner, AtomicBoolean closed, bi2 holder, rs2 proxy) {
        this.scanner = scanner;
        this.closed = closed;
        this.holder = holder;
        this.proxy = proxy;
    }

    @Override
    public void onFailure(Exception e) {
        qu1.a(closed, holder, proxy);
        String message = e.getLocalizedMessage();
        scanner.d.b(message == null ? e.toString() : message);
    }
}
