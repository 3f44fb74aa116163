/*
 * Draws a solid border in one of three colours around the editor's picture. The row position picks
 * both the name and the colour, so COLORS must keep the order of the names given to super.
 */
package com.google.android.appsupport;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** Frame borders drawn around the picture's edge. */
public class FrameBorderAdapter extends EffectListAdapter {
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, 0xFFD4AF37};

    public FrameBorderAdapter(Context context, FilterListener listener) {
        super(context, listener, "White", "Black", "Gold");
    }

    @Override
    protected void draw(int position, Canvas canvas, Bitmap source) {
        canvas.drawBitmap(source, 0, 0, null);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(COLORS[position]);
        float width = Math.min(source.getWidth(), source.getHeight()) / 12f;
        paint.setStrokeWidth(width);
        canvas.drawRect(width / 2, width / 2, source.getWidth() - width / 2, source.getHeight() - width / 2, paint);
    }
}
