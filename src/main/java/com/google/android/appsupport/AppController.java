/*
 * The Application subclass holds one instance of each helper, created along with the application
 * object, and a static reference to itself set in onCreate. Other code reaches the helpers through
 * AppController.getInstance().
 */
package com.google.android.appsupport;

import android.app.Application;

/**
 * The application: holds the app's helpers, one instance each.
 */
public class AppController extends Application {
    private static AppController instance;
    private final Logger logger = new Logger();
    private final Preferences preferences = new Preferences();
    private final CommonUtils commonUtils = new CommonUtils();
    private final AppHelper appHelper = new AppHelper();
    private final DataManager dataManager = new DataManager();
    private final DialogHelper dialogHelper = new DialogHelper();
    private final ActivityTracker activityTracker = new ActivityTracker();

    /**
     * Returns null until the application's onCreate has run.
     */
    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public Logger getLogger() {
        return logger;
    }

    /** Analytics events: no service stands behind them, so they go to the Logger. */
    public Logger getAnalytics() {
        // Returns the same Logger as getLogger, so analytics events and log lines share one sink.
        return logger;
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public CommonUtils getCommonUtils() {
        return commonUtils;
    }

    /**
     * Returns the same object as getCommonUtils.
     */
    public CommonUtils getUtils() {
        return commonUtils;
    }

    public AppHelper getAppHelper() {
        return appHelper;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public DialogHelper getDialogHelper() {
        return dialogHelper;
    }

    public ActivityTracker getActivityTracker() {
        return activityTracker;
    }
}
