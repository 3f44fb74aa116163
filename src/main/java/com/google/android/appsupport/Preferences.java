package com.google.android.appsupport;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings. Values are kept as strings; a missing or unreadable int reads as -1.
 */
public class Preferences {

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public int getInt(Context context, String key) {
        try {
            return Integer.parseInt(getString(context, key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
