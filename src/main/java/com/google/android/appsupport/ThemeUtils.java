/*
 * Maps a theme name to its style: "dark" in any case gives the dark theme, and anything else, null
 * included, gives the default.
 */
package com.google.android.appsupport;

import com.evdenia.islamicnewyear.R;

/**
 * The app's themes by name.
 */
public class ThemeUtils {

    public static int getThemeResId(String themeName) {
        return "dark".equalsIgnoreCase(themeName) ? R.style.AppTheme_Dark : R.style.AppTheme;
    }
}
