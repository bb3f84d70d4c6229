/*
 * Stands in for the mobile scanner's camera, with the fields that the frame
 * analyzer and the zoom callback read: s the detection speed, n and t the NORMAL-speed frame
 * window, r whether frames are inverted first, g the frame-to-InputImage converter, l the ML Kit
 * scanner, i the bound camera (null until bound), d the error callback and barcodes the listener
 * that receives each scan's barcodes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import kotlin.jvm.internal.Ref;

public class MobileScanner {
    /** Builds the detector's input from a camera image and its rotation. */
    public interface ImageConverter {
        Object h(Image image, int rotationDegrees);
    }

    public DetectionSpeed s = DetectionSpeed.NORMAL;
    public long t = 250L;
    public boolean n;
    public boolean r;
    public ImageConverter g = (image, rotation) -> {
        throw new UnsupportedOperationException("no media-image input on this host");
    };
    public BarcodeScanner l;
    public Camera i;
    public final MobileScannerErrorCallback d;
    public final Consumer<List> barcodes;

    public MobileScanner(MobileScannerErrorCallback errors, Consumer<List> barcodes) {
        this.d = errors;
        this.barcodes = barcodes;
    }

    /** Releases a frame once: closes it and recycles the converted bitmap that holder keeps. */
    public static void a(AtomicBoolean closed, Ref.ObjectRef holder, ImageProxy proxy) {
        if (!closed.compareAndSet(false, true)) {
            return;
        }
        proxy.close();
        if (holder.element instanceof Bitmap) {
            ((Bitmap) holder.element).recycle();
        }
        holder.element = null;
    }
}
