/*
 * compressPhoto's work: reads the photo from its source, decodes it at most twice as large as
 * maxSide, turns it upright by its EXIF orientation, scales it to fit maxSide and encodes it as JPEG
 * at quality. Gives {bytes, width, height}; an unreadable photo fails with "unreadable".
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Turns a photo from the source Callback into an upright, size-limited JPEG and returns it with
 * its final dimensions. The stream is first read into a byte array, because the data is read three
 * times: for the bounds, for the pixels and for the EXIF tag. The orientation and the size limit
 * go into one Matrix, so a single createBitmap applies both. Any failure leaves call() unchecked
 * through sneakyThrow.
 */
public final class CompressPhotoTask implements Callback {
    public final MediaGalleryPlugin plugin;
    public final Callback source;
    public final int maxSide;
    public final double quality;

    public CompressPhotoTask(MediaGalleryPlugin plugin, Callback source, int maxSide, double quality) {
        this.plugin = plugin;
        this.source = source;
        this.maxSide = maxSide;
        this.quality = quality;
    }

    @Override
    public Object call() {
        try {
            byte[] data;
            // try-with-resources closes the source stream once it is copied, before any decoding
            // starts.
            try (InputStream input = (InputStream) source.call()) {
                ByteArrayOutputStream copy = new ByteArrayOutputStream();
                StreamUtils.copy(input, copy);
                data = copy.toByteArray();
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // inJustDecodeBounds only fills outWidth and outHeight, with no pixels, so data that
            // is not an image is rejected cheaply.
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new PluginException("unreadable", "not an image");
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size while halving once more still leaves the longer side at
            // least 2 × maxSide. With a side of 4000 and maxSide 1000: 4000/2 = 2000 ≥ 2000 gives
            // 2; 4000/4 = 1000 < 2000 stops. The image is then decoded at 2000.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide * 2) {
                options.inSampleSize *= 2;
            }
            Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (decoded == null) {
                throw new PluginException("unreadable", "not an image");
            }
            int orientation = new ExifInterface(new ByteArrayInputStream(data)).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Matrix matrix = new Matrix();
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    matrix.postScale(1, -1);
                    break;
                // Transpose is a 90° turn followed by a horizontal mirror. Transverse below is the
                // same with 270°.
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    matrix.postRotate(90);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.postRotate(270);
                    matrix.postScale(-1, 1);
                    break;
                default:
                    break;
            }
            // Capped at 1, so photos are never enlarged. A decoded 2000×1500 with maxSide 1000
            // gives 0.5, which makes 1000×750. The longer side is used, so a 90° turn does not
            // change the factor.
            double factor = Math.min(1.0, maxSide / (double) Math.max(decoded.getWidth(), decoded.getHeight()));
            matrix.postScale((float) factor, (float) factor);
            // An identity matrix, meaning normal orientation and factor 1, reuses the decoded
            // bitmap and avoids a copy.
            Bitmap photo = matrix.isIdentity() ? decoded : Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
            try {
                byte[] jpeg = MediaGalleryPlugin.encodeJpeg(photo, quality);
                return MapUtils.mapOf(new KeyValue("bytes", jpeg), new KeyValue("width", photo.getWidth()), new KeyValue("height", photo.getHeight()));
            } finally {
                // The result map is built before this block runs, so recycling cannot lose the
                // width and height. The copy is recycled only when it is distinct, so that no
                // bitmap is recycled twice.
                if (photo != decoded) {
                    photo.recycle();
                }
                decoded.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
