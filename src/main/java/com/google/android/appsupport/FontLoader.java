package com.google.android.appsupport;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Loads a bundled font by its raw resource name (copied once into the cache folder); the default
 * typeface stands in when it cannot be read.
 */
public class FontLoader {

    public interface FontLoadCallback {
        void onFontLoaded(boolean isFontLoaded, Typeface customTypeface);
    }

    public static void load(Context context, String fontPath, FontLoadCallback callback) {
        File file = new File(context.getCacheDir(), fontPath + ".ttf");
        int id = context.getResources().getIdentifier(fontPath, "raw", context.getPackageName());
        try {
            if (!file.exists()) {
                try (InputStream in = context.getResources().openRawResource(id); OutputStream out = new FileOutputStream(file)) {
                    DataManager.copy(in, out);
                }
            }
            callback.onFontLoaded(true, Typeface.createFromFile(file));
        } catch (Exception e) {
            file.delete();
            AppController.getInstance().getLogger().logException("FontLoader", "font " + fontPath, e);
            callback.onFontLoaded(false, Typeface.DEFAULT);
        }
    }
}
