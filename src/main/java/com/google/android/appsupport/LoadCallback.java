package com.google.android.appsupport;

/**
 * Callback of a load: onStart() when it starts, onFinish(success, messages) when it ends.
 */
public interface LoadCallback {
    void onStart();

    void onFinish(boolean success, String... messages);
}
