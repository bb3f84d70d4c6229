/*
 * Stands in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScanner. It decodes for real by
 * handing the image's pixels to the ZXing core; the task it returns is already complete, with the
 * list of Barcodes found (empty when there is none).
 */
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.List;

import unnamed.PlayTask;
import unnamed.TaskImpl;

public class BarcodeScanner {
    private boolean closed;

    /** Scans the image; a closed scanner fails the task instead. */
    public PlayTask process(InputImage image) {
        TaskImpl task = new TaskImpl();
        if (closed) {
            task.fail(new IllegalStateException("This detector is already closed!"));
            return task;
        }
        try {
            Bitmap bitmap = image.bitmap;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            List<Barcode> found = new ArrayList<>();
            try {
                Result result = new MultiFormatReader().decode(binary);
                found.add(new Barcode(result.getBarcodeFormat() == BarcodeFormat.QR_CODE ? Barcode.FORMAT_QR_CODE
                        : Barcode.FORMAT_UNKNOWN, result.getText()));
            } catch (NotFoundException e) {
                // No code in the picture: an empty list, as the detector answers.
            }
            task.succeed(found);
        } catch (RuntimeException e) {
            task.fail(e);
        }
        return task;
    }

    public void close() {
        closed = true;
    }
}
