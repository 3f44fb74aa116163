/*
 * Lists every PhotoFilter of the photo editor library as a row and passes the tapped one to the
 * listener's onFilterSelected. The library applies the filter itself, so the editor's bitmap is
 * never read or replaced here.
 */
package com.google.android.appsupport;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import ja.burhanrashid52.photoeditor.PhotoFilter;

/** The photo editor library's own filters, applied by the library. */
public class ImageFilterAdapter extends EffectListAdapter {

    public ImageFilterAdapter(Context context, FilterListener listener) {
        super(context, listener, names());
    }

    private static String[] names() {
        PhotoFilter[] filters = PhotoFilter.values();
        String[] names = new String[filters.length];
        // Names come in enum order, which is the same order PhotoFilter.values() uses in
        // onSelected, so a row's position maps back to its filter. Underscores are shown as
        // spaces.
        for (int i = 0; i < filters.length; i++) names[i] = filters[i].name().replace('_', ' ');
        return names;
    }

    @Override
    protected void onSelected(int position) {
        listener.onFilterSelected(PhotoFilter.values()[position]);
    }

    @Override
    protected void draw(int position, Canvas canvas, Bitmap source) {
    }
}
