/*
 * Stands in for the mobile scanner's scan-success handler: handleBarcodes releases the frame and
 * hands the barcodes found to the scanner's listener.
 */
package unnamed;

import com.google.mlkit.vision.common.InputImage;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Ref;

public final class ScanSuccessHandler {
    public final MobileScanner scanner;
    public final ImageProxy proxy;
    public final InputImage image;
    public final AtomicBoolean closed;
    public final Ref.ObjectRef holder;

    public ScanSuccessHandler(MobileScanner scanner, ImageProxy proxy, InputImage image, AtomicBoolean closed, Ref.ObjectRef holder) {
        this.scanner = scanner;
        this.proxy = proxy;
        this.image = image;
        this.closed = closed;
        this.holder = holder;
    }

    public void handleBarcodes(Object barcodes) {
        MobileScanner.releaseFrame(closed, holder, proxy);
        scanner.barcodes.accept((List) barcodes);
    }
}
