/*
 * Stands in for the mobile scanner's scan-success handler (shrunk to lu1): b releases the frame
 * and hands the barcodes found to the scanner's listener.
 */
package unnamed;

import com.google.mlkit.vision.common.InputImage;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class lu1 {
    public final qu1 scanner;
    public final rs2 proxy;
    public final InputImage image;
    public final AtomicBoolean closed;
    public final bi2 holder;

    public lu1(qu1 scanner, rs2 proxy, InputImage image, AtomicBoolean closed, bi2 holder) {
        this.scanner = scanner;
        this.proxy = proxy;
        this.image = image;
        this.closed = closed;
        this.holder = holder;
    }

    public void b(Object barcodes) {
        qu1.a(closed, holder, proxy);
        scanner.barcodes.accept((List) barcodes);
    }
}
