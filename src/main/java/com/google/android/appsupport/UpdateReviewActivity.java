/*
 * Base activity that, on Lollipop and later, checks Google Play for an app update when created and
 * may ask the user for a review. checkForUpdate fetches update info asynchronously, and
 * handleUpdateAvailability starts an update flow under request code 1001, which onActivityResult
 * checks. The shared appUpdateManager and installStateListener tie the steps together: the
 * listener reports download progress and completion, onResume re-checks on every resume, and
 * onDestroy unregisters the listener. maybeRequestAppReview counts launches in preferences and
 * requests the in-app review flow from the fifth launch on.
 */
package com.google.android.appsupport;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.evdenia.islamicnewyear.R;

public abstract class UpdateReviewActivity extends BaseActivity {
    /**
     * Uses the runtime subclass's simple name, so log lines show which concrete activity wrote
     * them.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Set by checkForUpdate and kept so onActivityResult and onDestroy can unregister the same
     * listener that was registered.
     */
    InstallStateUpdatedListener installStateListener;
    /**
     * Created in checkForUpdate or lazily in onResume. It stays null if creation throws, which the
     * null checks elsewhere allow for.
     */
    AppUpdateManager appUpdateManager;

    /**
     * Only sets up an asynchronous request. The update decision runs later, in the success
     * listener, and a failed task gets no handling here.
     */
    private void checkForUpdate(BaseActivity activity, InstallStateUpdatedListener _installStateListener) {
        try {
            installStateListener = _installStateListener;
            appUpdateManager = UpdateManagerFactory.create(activity);
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
                handleUpdateAvailability(activity, _installStateListener, appUpdateInfo);
            });
        } catch (Exception e) {
            // Only an exception thrown while creating the manager or attaching the listener
            // reaches this point. For a user with a profile, BasicUpdateChecker then runs with the
            // version name stored under PREFKEY_APP_VERSION_NAME.
            if (AppController.getInstance().getDataManager().getUserProfile(activity) != null) {
                String PREF_ALREADY_SHOWN_VERSION = AppController.getInstance().getPreferences().getString(activity, "PREFKEY_APP_VERSION_NAME");
                BasicUpdateChecker verChecker = new BasicUpdateChecker(activity, AppController.getInstance(), PREF_ALREADY_SHOWN_VERSION);
                verChecker.check(activity);
            }
        }
    }

    /**
     * Acts only when updateAvailability is 2, the value logged as UPDATE_AVAILABLE. Type 1 wins
     * whenever it is allowed. Type 0 is used only if the installed version is at least 10 days
     * stale: staleness 12 starts a flexible flow, while 9 or null returns with nothing started.
     */
    private void handleUpdateAvailability(BaseActivity activity, InstallStateUpdatedListener _installStateListener, AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == 2) {
            final int updateType;
            if (appUpdateInfo.isUpdateTypeAllowed(1)) {
                updateType = 1; // 1 for IMMEDIATE, 0 for FLEXIBLE
                AppController.getInstance().getLogger().debug(TAG, "UPDATE_AVAILABLE->IMMEDIATE");
            } else if (appUpdateInfo.isUpdateTypeAllowed(0)) {
                updateType = 0;
                if (appUpdateInfo.clientVersionStalenessDays() != null && appUpdateInfo.clientVersionStalenessDays() >= 10) {
                    AppController.getInstance().getLogger().debug(TAG, "UPDATE_AVAILABLE->FLEXIBLE");
                    // Only the flexible path registers the install-state listener; the immediate
                    // path starts its flow without one.
                    if (_installStateListener != null)
                        appUpdateManager.registerListener(_installStateListener);
                } else return;

            } else return;

            startUpdateFlow(activity, appUpdateManager, appUpdateInfo, updateType);
        }
    }

    /**
     * Status 2 shows a downloading message and status 11 offers the restart snackbar; every other
     * status is ignored.
     */
    private void onInstallStateChanged(InstallState state) {
        if (state.installStatus() == 2) {
            final String message = "Downloading app updates...";
            showMessage(80, message);
        } else if (state.installStatus() == 11) popupSnackbarForCompleteUpdate();
    }

    // Displays the snackbar notification and call to action.
    private void popupSnackbarForCompleteUpdate() {
        try {
            final String message = "An update has just been downloaded.";
            // Anchored on the R.id.drawer view with indefinite length, so it stays until dismissed
            // or acted on. Any exception, such as having no view to anchor to, is logged rather
            // than thrown.
            Snackbar snackbar = Snackbar.make(findViewById(R.id.drawer), message, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("RESTART", view -> onRestartClicked(view));
            snackbar.setActionTextColor(getResources().getColor(R.color.white));
            snackbar.show();
        } catch (Exception e) {
            AppController.getInstance().getLogger().error(TAG, "in app update popupSnackbarForCompleteUpdate exception", e);
        }
    }

    /**
     * Runs on every resume. A downloaded update (status 11) gets the snackbar again, so it is not
     * lost if the activity was left. Availability 3 starts the flow again as type 1 with request
     * code 1001.
     */
    private void resumeUpdateIfDownloaded(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.installStatus() == 11) {
            popupSnackbarForCompleteUpdate();
        } else if (appUpdateInfo.updateAvailability() == 3) {
            try {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, this, 1001);
            } catch (IntentSender.SendIntentException e) {
                AppController.getInstance().getLogger().error(TAG, "In-App Update Issue", e);
            }
        }
    }

    private void onRestartClicked(View view) {
        // Wired to the snackbar's RESTART action; asks the update manager to install the
        // downloaded update.
        appUpdateManager.completeUpdate();
    }

    private void onReviewSuccess(Task task) {
        AppController.getInstance().getLogger().debug(TAG, "App Review success");
    }

    /**
     * Handles the finished review-info request. Only a successful request launches the review
     * flow; a failed one logs its exception.
     */
    private void launchReviewFlow(ReviewManager manager, BaseActivity activity, Task task) {
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
            flow.addOnCompleteListener(result -> onReviewSuccess(result));
            flow.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    AppController.getInstance().getLogger().error(TAG, "in app review exception", e);
                }
            });
        } else {
            AppController.getInstance().getLogger().error(TAG, "Request Review Error", task.getException());
        }
    }

    /**
     * If the counter starts at 0, calls one to four only raise it to 4 and return. The fifth call,
     * reading 4, stores 5 and requests a review, and so does every later call.
     */
    private void maybeRequestAppReview(BaseActivity activity) {
        final int launchCounter = AppController.getInstance().getPreferences().getInt(activity, "LAUNCH_COUNTER");
        AppController.getInstance().getLogger().debug(TAG, "LaunchCounter for App Review::" + launchCounter);
        if (launchCounter < 4) {
            AppController.getInstance().getPreferences().putString(activity, "LAUNCH_COUNTER", String.valueOf((launchCounter + 1)));
            return;
        }
        // Later launches are counted too, so the fallback below can come on every fifth one.
        AppController.getInstance().getPreferences().putString(activity, "LAUNCH_COUNTER", String.valueOf(launchCounter + 1));
        try {

            final ReviewManager manager = ReviewManagerFactory.create(this);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            // The request completes asynchronously. launchReviewFlow receives the task whether or
            // not it succeeded and checks isSuccessful itself.
            request.addOnCompleteListener(task -> launchReviewFlow(manager, activity, task)).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    AppController.getInstance().getLogger().error(TAG, "in app review exception", e);
                }
            });
        } catch (Exception e) {
            // Fallback rating prompt when the in-app review API is unavailable
            final int SHOW_APP_REVIEW_DIALOG = AppController.getInstance().getPreferences().getInt(activity, "SHOW_APP_REVIEW_DIALOG");
            // Reached only when creating the manager or requesting the flow throws. The prompt
            // shows on counters divisible by 5 (5, 10, 15) while the flag is -1; a counter of 4,
            // the first value to get here, is skipped.
            if (launchCounter % 5 == 0 && SHOW_APP_REVIEW_DIALOG == -1)
                ConfirmDialog.showDialog(activity, "Kindly show your love by rate us 5 star?", "Rate", "Cancel",
                        null, new ConfirmDialogListener() {
                            @Override
                            public void onPositiveClick(DialogFragment dialog) {
                                AppController.getInstance().getUtils().openStorePage(activity, "islamicnewyear");
                                // Writes 1 where the check above looks for -1, so once the flag
                                // reads 1 the prompt is not offered again.
                                AppController.getInstance().getPreferences().putString(activity, "SHOW_APP_REVIEW_DIALOG", String.valueOf(1));
                            }

                            // Cancel and neutral leave the flag untouched, so the prompt can
                            // return on a later multiple of 5.
                            @Override
                            public void onNegativeClick(DialogFragment dialog) {

                            }

                            @Override
                            public void onNeutralClick(DialogFragment dialog) {

                            }
                        });
        }
    }

    /**
     * Request code 1001 is the value onActivityResult matches. A SendIntentException from
     * launching the flow is logged and no flow starts.
     */
    private void startUpdateFlow(BaseActivity activity, AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo, int updateType) {
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateType, activity, 1001);
        } catch (IntentSender.SendIntentException e) {
            AppController.getInstance().getLogger().error(TAG, "in app update requestAppUpdate exception", e);

        }
    }

    /**
     * Public entry point that runs initViews and then initData, in that order.
     */
    public void setupUpdateAndReview() {
        initViews();
        initData();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the update flow's result is handled. A non-OK result is just logged and leaves any
        // registered listener in place, while RESULT_OK unregisters it.
        if (requestCode == 1001) {
            try {
                if (resultCode != RESULT_OK) {
                    AppController.getInstance().getLogger().debug(TAG, "Update flow failed! Result code: " + resultCode);
                } else {
                    if (appUpdateManager != null && installStateListener != null)
                        appUpdateManager.unregisterListener(installStateListener);
                }
            } catch (Exception e) {
                AppController.getInstance().getLogger().error(TAG, "in app update onActivityResult exception", e);

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Update check and review prompt run only on Lollipop and later. Each has its own try, so
        // a failure in one still lets the other run. syncContent below runs on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            InstallStateUpdatedListener installStateListener = this::onInstallStateChanged;
            try {
                checkForUpdate(this, installStateListener);
            } catch (Exception e) {
                AppController.getInstance().getLogger().debug(TAG, "in app update excepton::" + e.getCause());
            }

            try {
                maybeRequestAppReview(this);
            } catch (Exception e) {
                AppController.getInstance().getLogger().debug(TAG, "in app review excepton::" + e.getCause());
            }
        }


        AppController.getInstance().getDataManager().syncContent(this, null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Covers cases where onCreate left the manager null, such as versions before Lollipop
            // or a failed creation, so the resume check still runs.
            if (appUpdateManager == null)
                appUpdateManager = UpdateManagerFactory.create(this);

            Task<AppUpdateInfo> task = appUpdateManager.getAppUpdateInfo();
            task.addOnSuccessListener(appUpdateInfo -> {
                resumeUpdateIfDownloaded(appUpdateInfo);
            });
        } catch (Exception e) {
            AppController.getInstance().getLogger().error(TAG, "in app update onResume exception", e);
        }

    }

    @Override
    protected void onDestroy() {
        // The flexible-update listener holds this activity, so it is unregistered with it.
        if (appUpdateManager != null && installStateListener != null)
            appUpdateManager.unregisterListener(installStateListener);
        super.onDestroy();
    }

    @Override
    public void applyUserTheme() {
        final UserProfile user = AppController.getInstance().getDataManager().getUserProfile(this);
        // With a saved theme name, the theme comes from ThemeUtils and the default night mode is
        // set to 2. Without a profile or theme name, the base activity's theme logic runs.
        if (user != null && user.getThemeName() != null) {
            setTheme(ThemeUtils.getThemeResId(user.getThemeName()));
            AppCompatDelegate.setDefaultNightMode(2);
        } else super.applyUserTheme();
    }
}
