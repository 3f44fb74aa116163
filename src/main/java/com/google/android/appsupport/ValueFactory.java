package com.google.android.appsupport;

/**
 * Makes a value on each call.
 */
public interface ValueFactory {
    Object get();
}
