/*
 * Stands in for CameraX's TransformUtils.getExifTransform: the matrix that draws an image of the
 * given size upright for its EXIF orientation (1 to 8), into a bitmap of the upright size.
 */
package unnamed;

import android.graphics.Matrix;

public final class ImageTransforms {
    private ImageTransforms() {
    }

    public static Matrix orientationMatrix(int orientation, int width, int height) {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case 2:
                matrix.setScale(-1f, 1f);
                matrix.postTranslate(width, 0f);
                break;
            case 3:
                matrix.setRotate(180f);
                matrix.postTranslate(width, height);
                break;
            case 4:
                matrix.setScale(1f, -1f);
                matrix.postTranslate(0f, height);
                break;
            case 5:
                // Transposed: mirrored across the main diagonal.
                matrix.setRotate(90f);
                matrix.postScale(-1f, 1f);
                break;
            case 6:
                matrix.setRotate(90f);
                matrix.postTranslate(height, 0f);
                break;
            case 7:
                // Transversed: mirrored across the other diagonal.
                matrix.setRotate(-90f);
                matrix.postScale(-1f, 1f);
                matrix.postTranslate(height, width);
                break;
            case 8:
                matrix.setRotate(-90f);
                matrix.postTranslate(0f, width);
                break;
            default:
                break;
        }
        return matrix;
    }
}
