package com.google.android.appsupport;

/**
 * Provides a value of type T on each call.
 */
public interface ValueProvider<T> {
    T get();
}
