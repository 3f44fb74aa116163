package com.google.android.appsupport;

/**
 * Where shared content comes from.
 */
public enum Section {
    SECTION_YOUR_CREATIONS_GALLERY
}
