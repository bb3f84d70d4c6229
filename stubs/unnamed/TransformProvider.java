/*
 * Stand-in for media3's MatrixTransformation: computeTransform gets the input size and gives the
 * output size, getTransform then maps the input's normalized device coordinates (-1 to 1, y up) to
 * the output's. apply draws a frame through that matrix onto a black frame of the output size.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public interface TransformProvider extends FrameFilter {
    Matrix getTransform();

    PreviewSize computeTransform(int bufferWidth, int bufferHeight);

    @Override
    default Bitmap apply(Bitmap frame, long timeUs) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        PreviewSize size = computeTransform(width, height);
        Matrix matrix = new Matrix();
        // Input pixels to input coordinates, the transform, then output coordinates to pixels.
        matrix.setScale(2f / width, -2f / height);
        matrix.postTranslate(-1f, 1f);
        matrix.postConcat(getTransform());
        matrix.postTranslate(1f, -1f);
        matrix.postScale(size.width / 2f, -size.height / 2f);
        Bitmap output = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        output.eraseColor(0xFF000000);
        new Canvas(output).drawBitmap(frame, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return output;
    }
}
