/*
 * Stands in for ML Kit's com.google.mlkit.vision.common.InputImage: a picture handed to a
 * detector, with the clockwise rotation that turns it upright.
 */
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public class InputImage {
    public final Bitmap bitmap;
    public final int rotationDegrees;

    private InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    /** Wraps a bitmap; rotationDegrees is 0, 90, 180 or 270. */
    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        if (rotationDegrees % 90 != 0) {
            throw new IllegalArgumentException("Invalid rotation. Only 0, 90, 180, 270 are supported currently.");
        }
        return new InputImage(bitmap, rotationDegrees);
    }
}
