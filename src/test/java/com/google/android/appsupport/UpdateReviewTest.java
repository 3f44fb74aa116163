/*
 * Robolectric tests of how launching e9 reacts to in-app update and review flows. The tests drive
 * the FakeAppUpdateManager from UpdateManagerFactory: they set which update is available and how
 * stale the client is, launch the activity, then step the fake through accept, download and
 * install. Along the way they check the toast, the restart snackbar action and the install screen.
 * A shadow makes ReviewManagerFactory.create throw, so the review test checks the launch counter,
 * when a review request happens, and the rate dialog that opens the store page.
 */
package com.google.android.appsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateReviewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The cast fails with ClassCastException unless the factory hands back a FakeAppUpdateManager
     * in this environment.
     */
    private final FakeAppUpdateManager store = (FakeAppUpdateManager) UpdateManagerFactory.create(app);

    private ActivityController<e9> launch() {
        return Robolectric.buildActivity(e9.class).setup();
    }

    /**
     * Idles the main looper first so that posted work, such as showing a snackbar, has run before
     * the lookup; null means no snackbar action is shown.
     */
    private View restartAction(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(com.google.android.material.R.id.snackbar_action);
    }

    @Test
    public void immediateUpdateWhenAllowed() {
        // Only a version code is given here, and the test expects the immediate flow with no
        // flexible confirmation dialog.
        store.setUpdateAvailable(2);
        launch();
        assertTrue(store.isImmediateFlowVisible());
        assertFalse(store.isConfirmationDialogVisible());
    }

    @Test
    public void flexibleUpdateWhenTenDaysStaleThenRestart() {
        // The second argument, 0, is AppUpdateType.FLEXIBLE, so only a flexible update is allowed.
        store.setUpdateAvailable(2, 0);
        // Nine stale days must not prompt; ten, set below, is expected to be the first value that
        // shows the confirmation dialog.
        store.setClientVersionStalenessDays(9);
        launch();
        assertFalse(store.isConfirmationDialogVisible());

        store.setClientVersionStalenessDays(10);
        ActivityController<e9> controller = launch();
        assertTrue(store.isConfirmationDialogVisible());
        store.userAcceptsUpdate();
        store.downloadStarts();
        assertEquals("Downloading app updates...", ShadowToast.getTextOfLatestToast());

        // An OK activity result reaches the activity before the download completes.
        controller.get().onActivityResult(1001, Activity.RESULT_OK, null);
        store.downloadCompletes();
        // No restart action is expected right after completion; it should appear only after the
        // pause and resume below.
        assertNull(restartAction(controller.get()));
        controller.pause().resume();
        TextView restart = (TextView) restartAction(controller.get());
        assertEquals("RESTART", restart.getText().toString());
        // Clicking RESTART is expected to make the fake show its install splash screen.
        restart.performClick();
        assertTrue(store.isInstallSplashScreenVisible());
    }

    @Implements(ReviewManagerFactory.class)
    public static class ReviewServiceDown {
        /**
         * Static so the test can reset it to 0 at its start and read it after each launch.
         */
        static int requests;

        @Implementation
        protected static ReviewManager create(Context context) {
            requests++;
            throw new IllegalStateException("review service down");
        }
    }

    @Test
    @Config(shadows = ReviewServiceDown.class, instrumentedPackages = "com.google.android.play.core.review")
    public void fallbackRateDialogOnTheFifthCountedLaunch() {
        Preferences prefs = AppController.getInstance().getPreferences();
        ReviewServiceDown.requests = 0;
        // The counter lags the launch number by one: after launch three, LAUNCH_COUNTER reads 2.
        // No dialog appears in these six launches, and only the sixth launch, with the counter at
        // 5, makes the failing review request.
        for (int launches = 1; launches <= 6; launches++) {
            e9 activity = launch().get();
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("ConfirmDialog"));
            assertEquals(launches - 1, prefs.getInt(app, "LAUNCH_COUNTER"));
            assertEquals(launches < 6 ? 0 : 1, ReviewServiceDown.requests);
        }
        // The seventh launch, after the failed request, is expected to show the ConfirmDialog
        // fragment.
        e9 activity = launch().get();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the click's queued work so that the store intent has been started before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.evdenia.islamicnewyear",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // The positive click is also expected to leave SHOW_APP_REVIEW_DIALOG stored as 1.
        assertEquals(1, prefs.getInt(app, "SHOW_APP_REVIEW_DIALOG"));
    }
}
