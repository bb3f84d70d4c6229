/*
 * Stands in for the mobile scanner's scan-failure handler: it releases the frame
 * and sends the failure's message to the scanner's error callback.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Ref;

public final class ScanFailureHandler implements OnFailureListener {
    public final MobileScanner scanner;
    public final AtomicBoolean closed;
    public final Ref.ObjectRef holder;
    public final ImageProxy proxy;

    public ScanFailureHandler(MobileScanner scanner, AtomicBoolean closed, Ref.ObjectRef holder, ImageProxy proxy) {
        this.scanner = scanner;
        this.closed = closed;
        this.holder = holder;
        this.proxy = proxy;
    }

    @Override
    public void onFailure(Exception e) {
        MobileScanner.releaseFrame(closed, holder, proxy);
        String message = e.getLocalizedMessage();
        scanner.mobileScannerErrorCallback.onError(message == null ? e.toString() : message);
    }
}
