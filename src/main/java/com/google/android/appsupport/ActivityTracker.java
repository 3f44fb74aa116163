/*
 * Logs at debug level, through the app Logger, the simple class name of each finished activity.
 */
package com.google.android.appsupport;

import android.app.Activity;

/**
 * Notes the screens that close.
 */
public class ActivityTracker {

    /**
     * result is ignored; a null activity logs "finished: null".
     */
    public void onActivityFinished(Activity activity, Object result) {
        AppController.getInstance().getLogger().debug("ActivityTracker", "finished: " + (activity == null ? null : activity.getClass().getSimpleName()));
    }
}
