package com.google.android.appsupport;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** One overlay of the photo frame view: a bitmap and where it is drawn. */
public class FrameOverlay {
    private final Bitmap bitmap;
    private final Matrix matrix = new Matrix();

    public FrameOverlay(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Matrix getMatrix() {
        return matrix;
    }
}
