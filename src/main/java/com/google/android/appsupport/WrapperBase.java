package com.google.android.appsupport;

/**
 * The base of the app's wrappers: holds the number it is made with.
 */
abstract class WrapperBase {
    final int value;

    WrapperBase(int value) {
        this.value = value;
    }
}
