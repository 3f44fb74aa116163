package com.google.android.appsupport;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The in-app update manager: Play's own where the Play Store is installed; elsewhere the
 * library's FakeAppUpdateManager stands in for the store, one per application, so that the
 * store's state lasts from one screen to the next.
 */
public class UpdateManagerFactory {
    private static final Map<Context, FakeAppUpdateManager> FAKE_STORES = new WeakHashMap<>();

    public static AppUpdateManager create(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return AppUpdateManagerFactory.create(context);
        } catch (PackageManager.NameNotFoundException e) {
            return FAKE_STORES.computeIfAbsent(context.getApplicationContext(), FakeAppUpdateManager::new);
        }
    }
}
