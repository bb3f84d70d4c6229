/*
 * Builds the matrix that maps a camera buffer into a fixed 720x1280 preview given in normalized
 * device coordinates. The buffer is placed by the sensorInfo's scale, rotation and offset, or
 * aspect-filled and centred when sensorInfo is null. computeTransform stores the new matrix for
 * getTransform and always reports a 720x1280 size.
 */
package unnamed;

import android.graphics.Matrix;

public final class PreviewTransformer implements TransformProvider {
    public final ScreenSpec sensorInfo;
    public Matrix transform;

    public PreviewTransformer(ScreenSpec sensorInfo) {
        this.sensorInfo = sensorInfo;
        this.transform = new Matrix();
    }

    @Override
    public Matrix getTransform() {
        return transform;
    }

    @Override
    public PreviewSize computeTransform(int bufferWidth, int bufferHeight) {
        float rotatedWidth = bufferWidth;
        float rotatedHeight = bufferHeight;

        Matrix transform = new Matrix();

        // Scale the unit square up to buffer size, flipping Y
        transform.setScale(rotatedWidth / 2f, -rotatedHeight / 2f);

        ScreenSpec info = sensorInfo;

        if (info != null) {
            // The width is floored at 1 so that a zero-size buffer cannot divide by zero;
            // info.rotation is in radians, hence the conversion to degrees.
            float scale = info.scale / Math.max(rotatedWidth, 1f);
            transform.postScale(scale, scale);
            transform.postRotate((float) Math.toDegrees(info.rotation));
            transform.postTranslate(info.offsetX, info.offsetY);
        } else {
            float scaleX = 720f / Math.max(rotatedWidth, 1f);
            float scaleY = 1280f / Math.max(rotatedHeight, 1f);
            float scale = Math.max(scaleX, scaleY); // aspect-fill to 720x1280
            transform.postScale(scale, scale);
            transform.postTranslate(720f / 2f, 1280f / 2f);  // centre in the 720x1280 canvas
        }

        transform.postScale(2f / 720f, -2f / 1280f); // normalize to NDC range
        transform.postTranslate(-1f, 1f); // translate to NDC

        this.transform = transform;
        return new PreviewSize(720, 1280);
    }
}
