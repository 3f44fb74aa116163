/*
 * Holds the user's theme name, which is set once when the profile is built.
 */
package com.google.android.appsupport;

/**
 * The user's stored choices.
 */
public class UserProfile {
    private final String themeName;

    public UserProfile(String themeName) {
        this.themeName = themeName;
    }

    public String getThemeName() {
        return themeName;
    }
}
