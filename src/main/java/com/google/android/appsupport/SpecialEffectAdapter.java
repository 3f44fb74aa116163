/*
 * Draws one of three colour-matrix effects of a source bitmap onto a canvas, with the position
 * choosing which one.
 */
package com.google.android.appsupport;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/** Special effects as colour matrices: grayscale, sepia and inverted colours. */
public class SpecialEffectAdapter extends EffectListAdapter {
    /**
     * Each row holds the 20 floats of a 4x5 ColorMatrix in row-major order, and the rows follow
     * the order of the names passed to the superclass; in the last row, red 200 becomes -200 + 255
     * = 55.
     */
    private static final float[][] MATRICES = {
            {.33f, .59f, .11f, 0, 0, .33f, .59f, .11f, 0, 0, .33f, .59f, .11f, 0, 0, 0, 0, 0, 1, 0},
            {.39f, .77f, .19f, 0, 0, .35f, .69f, .17f, 0, 0, .27f, .53f, .13f, 0, 0, 0, 0, 0, 1, 0},
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}};

    public SpecialEffectAdapter(Context context, FilterListener listener) {
        super(context, listener, "Grayscale", "Sepia", "Invert");
    }

    @Override
    protected void draw(int position, Canvas canvas, Bitmap source) {
        Paint paint = new Paint();
        // MATRICES is indexed by position directly, so only 0 to 2 work; any other position throws
        // ArrayIndexOutOfBoundsException.
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(MATRICES[position])));
        canvas.drawBitmap(source, 0, 0, paint);
    }
}
