/*
 * Lays a translucent effect over the picture after first copying the picture onto the result.
 * Position 0 adds a warm tint, position 1 a cool tint, and position 2 a radial darkening toward
 * the edges.
 */
package com.google.android.appsupport;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

/** Overlays laid over the picture: a warm tint, a cool tint and a dark vignette. */
public class OverlayAdapter extends EffectListAdapter {

    public OverlayAdapter(Context context, FilterListener listener) {
        super(context, listener, "Warm", "Cool", "Vignette");
    }

    @Override
    protected void draw(int position, Canvas canvas, Bitmap source) {
        canvas.drawBitmap(source, 0, 0, null);
        float w = source.getWidth(), h = source.getHeight();
        Paint paint = new Paint();
        if (position == 2) {
            // The gradient runs from transparent at the centre to black at about 75% opacity
            // (0xC0) at 0.7 of the longer side. For a 1000×800 picture the radius is 700, and the
            // corners lie 640 away, so even the corners stay a little lighter than the outer
            // colour.
            paint.setShader(new RadialGradient(w / 2, h / 2, Math.max(w, h) * .7f,
                    Color.TRANSPARENT, 0xC0000000, Shader.TileMode.CLAMP));
        } else {
            // An alpha of 0x40 covers the picture at about 25% opacity, in orange for warm and
            // blue for cool.
            paint.setColor(position == 0 ? 0x40FF8800 : 0x400088FF);
        }
        canvas.drawRect(0, 0, w, h, paint);
    }
}
