package com.google.android.appsupport;

import android.os.Build;

/**
 * Checks of the platform's API level.
 */
public final class ApiLevel {

    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
