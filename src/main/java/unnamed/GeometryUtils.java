/*
 * Static helpers for 2D geometry on Rects, Sizes and Matrices. They build rect-to-rect transforms
 * through a normalized square centered on the origin, read rotation and mirroring back out of a
 * matrix, and rotate sizes by quarter turns. They also compare aspect ratios with a one-pixel
 * tolerance. Rotations are handled as multiples of 90 normalized into [0, 360).
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

import java.util.Locale;

public abstract class GeometryUtils {
  /**
   * The square from -1 to 1 that createTransform uses as its middle step, so rotation and
   * mirroring happen about the rect's center.
   */
  public static final RectF UNIT_RECT = new RectF(-1, -1, 1, 1);

  /**
   * Creates a {@link android.graphics.Matrix} that transforms from a {@code sourceRect} to a {@code
   * targetRect} with the specified rotation, optionally mirrored horizontally.
   */
  public static Matrix createTransform(
      RectF sourceRect, RectF targetRect, int targetRotationDegrees, boolean mirrored) {
    // Map the specified source rect to a normalized coordinate space with (0, 0) as the center.
    Matrix matrix = new Matrix();
    // FILL scales each axis separately, so the source aspect ratio is not kept.
    matrix.setRectToRect(sourceRect, UNIT_RECT, Matrix.ScaleToFit.FILL);

    // Rotate the normalized rect to the expected rotation.
    matrix.postRotate(targetRotationDegrees);

    // Mirror horizontally.
    if (mirrored) {
      matrix.postScale(-1, 1);
    }

    // Map from the normalized coordinate space to the targetRect.
    Matrix matrix2 = new Matrix();
    matrix2.setRectToRect(UNIT_RECT, targetRect, Matrix.ScaleToFit.FILL);
    // Applied last, so the target mapping comes after the rotation and the mirroring.
    matrix.postConcat(matrix2);

    return matrix;
  }

  /**
   * Gets a human readable rectangle descriptor for debugging purposes.
   *
   * <p>The descriptor will include the bounds as well as the dimensions of the rectangle.
   */
  public static String rectToString(Rect rect) {
    return String.format(
        Locale.US, "%s(%dx%d)", rect.toString(), rect.width(), rect.height());
  }

  /**
   * Gets the {@link Size} representation of the given {@link Rect}.
   */
  public static Size sizeOf(Rect rect) {
    return new Size(rect.width(), rect.height());
  }

  /**
   * Gets the float {@link RectF} representation of the given {@link Size}.
   */
  public static RectF toRectF(Size size) {
    return new RectF(0, 0, size.getWidth(), size.getHeight());
  }

  /**
   * Rotates a {@link Size} by degrees.
   */
  public static Size rotateSize(int degrees, Size dimension) {
    // Non-multiples of 90 are rejected before normalizing; for example, -90 becomes 270 and swaps
    // width and height.
    Checks.checkArgument("Invalid rotation degrees: " + degrees, degrees % 90 == 0);
    degrees = normalizeDegrees(degrees);
    return isQuarterTurn(degrees)
        ? new Size(dimension.getHeight(), dimension.getWidth()) : dimension;
  }

  /**
   * Checks if the crop rect differs from the full size.
   */
  public static boolean isCropped(Rect crop, Size originalDimension) {
    return crop.left != 0
        || crop.top != 0
        || crop.width() != originalDimension.getWidth()
        || crop.height() != originalDimension.getHeight();
  }

  /**
   * Checks if distances along the x-axis are mirrored by the given matrix transformation.
   */
  public static boolean isMirrored(Matrix matrix) {
    float[] mappedValues = {0, 1, 1, 0};
    // Maps the vectors (0, 1) and (1, 0); mapVectors ignores translation, so only rotation, scale
    // and skew affect the result.
    matrix.mapVectors(mappedValues);

    float scaledX = mappedValues[0];
    float scaledY = mappedValues[1];
    float scaledPerpendicularX = mappedValues[2];
    float scaledPerpendicularY = mappedValues[3];

    double magnitudes = Math.sqrt(scaledY * scaledY + scaledX * scaledX)
        * Math.sqrt(scaledPerpendicularY * scaledPerpendicularY
            + scaledPerpendicularX * scaledPerpendicularX);

    // Calculate the angle between the mapped vectors.
    float degrees = (float) Math.toDegrees(Math.atan2(
        (scaledX * scaledPerpendicularY - scaledY * scaledPerpendicularX) / magnitudes,
        (scaledY * scaledPerpendicularY + scaledX * scaledPerpendicularX) / magnitudes));

    // A positive angle means the matrix mirrors.
    return degrees > 0;
  }

  /**
   * Gets the rotation degrees of a 2D affine transformation matrix.
   *
   * @param matrix a 2D affine transformation matrix.
   * @return     the rotation degrees, within the range [0, 360).
   */
  public static int getRotationDegrees(android.graphics.Matrix matrix) {
    float[] matrixValues = new float[9];
    matrix.getValues(matrixValues);
    // Reads the angle from the skew-Y and scale-X entries; a 90° rotation has skew-Y 1 and scale-X
    // 0, giving 90.
    int rotation = (int) Math.round(Math.atan2(matrixValues[Matrix.MSKEW_Y], matrixValues[Matrix.MSCALE_X])
        * (180 / Math.PI));
    return normalizeDegrees(rotation);
  }

  /**
   * Checks if a rotation changes the width and height.
   *
   * @return {@code true} if {@code degrees} is either 90 or 270, otherwise {@code false}.
   */
  public static boolean isQuarterTurn(int degrees) {
    // Expects a normalized value; anything other than 0, 90, 180 or 270 is reported through
    // Errors.illegalArgument.
    if (degrees == 90 || degrees == 270) {
      return true;
    } else if (degrees == 0 || degrees == 180) {
      return false;
    } else {
      Errors.illegalArgument(Encoders.join(degrees, "Invalid rotation degrees: "));
      return false;
    }
  }

  /**
   * Normalizes the rotation degrees into the range of [0, 360).
   */
  public static int normalizeDegrees(int degrees) {
    // Adding 360 before the second modulo makes negative inputs land in range; -90 gives 270 and
    // 450 gives 90.
    return (degrees % 360 + 360) % 360;
  }


  /**
   * Checks two {@link Size} has similar aspect ratio.
   */
  public static boolean hasSimilarAspectRatio(Size aspectRatio, Size otherAspectRatio) {
    // Each size becomes a range of ratios by moving width and height one pixel in opposite
    // directions. The sizes match when the ranges overlap. For example, 4×3 gives [0.75, 2.5] and
    // 640×480 gives about [1.328, 1.338], which overlap.
    float widthRatio = (aspectRatio.getWidth() + 1) / (((float) aspectRatio.getHeight()) - 1);
    float heightRatio = (aspectRatio.getWidth() - 1) / (((float) aspectRatio.getHeight()) + 1);

    float otherWidthRatio =
        (otherAspectRatio.getWidth() + 1) / (((float) otherAspectRatio.getHeight()) - 1);
    float otherHeightRatio =
        (otherAspectRatio.getWidth() - 1) / (((float) otherAspectRatio.getHeight()) + 1);

    boolean widthPossibleMatch = widthRatio >= otherHeightRatio && otherWidthRatio >= heightRatio;

    return widthPossibleMatch;
  }

}
