package com.google.android.appsupport;

import android.graphics.Bitmap;

import ja.burhanrashid52.photoeditor.PhotoFilter;

/**
 * What a filter panel needs from the editor: the library's filters go to onFilterSelected; the
 * other effects read the editor's bitmap and hand back the result.
 */
public interface FilterListener {
    void onFilterSelected(PhotoFilter photoFilter);

    Bitmap getEditorBitmap(boolean... isLandscapeView);

    void setEditorBitmap(Bitmap bitmap);
}
