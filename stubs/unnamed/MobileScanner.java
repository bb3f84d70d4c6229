/*
 * Stands in for the mobile scanner's camera, with the fields that the frame analyzer and the zoom
 * callback read: the detectionSpeed, detectionTimeout and scannerTimeout (the NORMAL-speed frame
 * window), invertImage (whether frames are inverted first), the frame-to-InputImage
 * imageConverter, the ML Kit scanner, the bound camera (null until bound), the
 * mobileScannerErrorCallback and barcodes, the listener that receives each scan's barcodes.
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
        Object convert(Image image, int rotationDegrees);
    }

    public DetectionSpeed detectionSpeed = DetectionSpeed.NORMAL;
    public long detectionTimeout = 250L;
    public boolean scannerTimeout;
    public boolean invertImage;
    public ImageConverter imageConverter = (image, rotation) -> {
        throw new UnsupportedOperationException("no media-image input on this host");
    };
    public BarcodeScanner scanner;
    public Camera camera;
    public final MobileScannerErrorCallback mobileScannerErrorCallback;
    public final Consumer<List> barcodes;

    public MobileScanner(MobileScannerErrorCallback errors, Consumer<List> barcodes) {
        this.mobileScannerErrorCallback = errors;
        this.barcodes = barcodes;
    }

    /** Releases a frame once: closes it and recycles the converted bitmap that holder keeps. */
    public static void releaseFrame(AtomicBoolean closed, Ref.ObjectRef holder, ImageProxy proxy) {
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
