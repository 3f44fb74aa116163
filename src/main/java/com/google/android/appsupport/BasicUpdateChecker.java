package com.google.android.appsupport;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * The update check that needs no store: tells the user once which version is installed when it
 * differs from the version last shown.
 */
public class BasicUpdateChecker {
    private final AppController controller;
    private final String shownVersion;

    public BasicUpdateChecker(Activity activity, AppController controller, String shownVersion) {
        this.controller = controller;
        this.shownVersion = shownVersion;
    }

    public void check(Activity activity) {
        try {
            String installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            if (installed != null && !installed.equals(shownVersion)) {
                controller.getDialogHelper().showToast(activity, "Updated to version " + installed);
                controller.getPreferences().putString(activity, "PREFKEY_APP_VERSION_NAME", installed);
            }
        } catch (PackageManager.NameNotFoundException e) {
            controller.getLogger().error("BasicUpdateChecker", "version check failed", e);
        }
    }
}
