/*
 * Sends the app's log messages to android.util.Log at the debug, error and info levels.
 */
package com.google.android.appsupport;

import android.content.Context;
import android.util.Log;

/**
 * The app's log, on top of android.util.Log.
 */
public class Logger {

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public void error(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }

    public void logError(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * Writes the same error entry, message and stack trace as error.
     */
    public void logException(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }

    /** An analytics event with its detail. */
    public void logEvent(Context context, String event, String detail) {
        // Events are written only to the device log, at info level, under the tag "Event" as
        // "event: detail".
        Log.i("Event", event + ": " + detail);
    }
}
