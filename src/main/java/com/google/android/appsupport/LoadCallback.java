package com.google.android.appsupport;

/**
 * Callback of a load: a() when it starts, b(success, messages) when it ends.
 */
public interface LoadCallback {
    void a();

    void b(boolean success, String... messages);
}
