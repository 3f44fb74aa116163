/*
 * Reports whether the app runs as an instant app. The answer is cached in static fields and
 * guarded by the class lock, so concurrent callers share one computation.
 */
package com.google.android.appsupport;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

public class InstantAppDetector {

    private static Context appContext;
    private static Boolean cachedInstantApp;

    public static synchronized boolean isInstantApp(@RecentlyNonNull Context context){
        Context applicationContext = context.getApplicationContext();
        // The cache is reused only for the very same application context object; any other context
        // clears it and recomputes.
        if(appContext != null && cachedInstantApp != null && appContext == applicationContext) return cachedInstantApp.booleanValue();
        cachedInstantApp = null;
        if(ApiLevel.isAtLeastOreo()) cachedInstantApp = applicationContext.getPackageManager().isInstantApp();
        else {
            // When isAtLeastOreo is false, the answer is whether the caller's class loader can
            // load the instant-apps runtime class.
            try {
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                cachedInstantApp = Boolean.valueOf(true);
            } catch (ClassNotFoundException e){
                cachedInstantApp = Boolean.valueOf(false);
            }
        }
        appContext = applicationContext;
        return cachedInstantApp.booleanValue();
    }
}
