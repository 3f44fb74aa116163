package com.google.android.appsupport;

import android.graphics.Bitmap;

/** The outcome of the save-or-discard prompt: true with the saved bitmap after a save. */
public interface SaveResultCallback {
    void onResult(boolean result, Bitmap bitMap);
}
