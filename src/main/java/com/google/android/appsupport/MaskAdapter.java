/*
 * Cuts the picture into a circle, a rounded rectangle or a diamond. The base class provides a
 * blank ARGB_8888 bitmap, and the shape is filled with a shader that paints the source picture.
 * Pixels outside the shape therefore stay transparent.
 */
package com.google.android.appsupport;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

/** Crop masks: the picture is kept inside the shape, transparent outside. */
public class MaskAdapter extends EffectListAdapter {

    public MaskAdapter(Context context, FilterListener listener) {
        super(context, listener, "Circle", "Rounded", "Diamond");
    }

    @Override
    protected void draw(int position, Canvas canvas, Bitmap source) {
        float w = source.getWidth(), h = source.getHeight();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP with no shader matrix paints each source pixel at its own position, so the shape
        // reveals the picture where it was rather than stretching it.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        if (position == 0) {
            // The radius is half the shorter side; an 800×600 picture gives a circle of radius 300
            // centred at (400, 300), which leaves the left and right bands transparent.
            canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2, paint);
        } else if (position == 1) {
            // The corner radii are a sixth of each side, so an 800×600 picture gets corners of
            // about 133 by 100 pixels.
            canvas.drawRoundRect(new RectF(0, 0, w, h), w / 6, h / 6, paint);
        } else {
            // Any position other than 0 or 1 draws the diamond, whose four corners touch the
            // middles of the picture's edges.
            Path diamond = new Path();
            diamond.moveTo(w / 2, 0);
            diamond.lineTo(w, h / 2);
            diamond.lineTo(w / 2, h);
            diamond.lineTo(0, h / 2);
            diamond.close();
            canvas.drawPath(diamond, paint);
        }
    }
}
