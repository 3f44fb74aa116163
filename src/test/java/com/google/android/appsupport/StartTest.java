/*
 * Robolectric tests that set up e9 and inspect its drawer list. The list must have at least two
 * entries, with "My Favourites" last. With the dark theme stored, the first row's text colour must
 * differ from the list's background colour.
 */
package com.google.android.appsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.evdenia.islamicnewyear.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startListsTheSections() {
        e9 activity = Robolectric.setupActivity(e9.class);
        ListView list = activity.findViewById(R.id.drawerList);
        int count = list.getAdapter().getCount();
        assertTrue(count >= 2);
        assertEquals("My Favourites", list.getAdapter().getItem(count - 1));
    }

    @Test
    public void darkThemeDrawerIsReadable() {
        // Stored before setupActivity so that it is already in place when the activity starts.
        AppController.getInstance().getPreferences().putString(RuntimeEnvironment.getApplication(), "USER_THEME_NAME", "dark");
        try {
            e9 activity = Robolectric.setupActivity(e9.class);
            ListView list = activity.findViewById(R.id.drawerList);
            TextView row = (TextView) list.getAdapter().getView(0, null, list);
            // Or-ing 0xFF000000 forces full alpha on both colours, so only RGB is compared; for
            // example, 0x80FFFFFF and 0xFFFFFFFF both become 0xFFFFFFFF and count as equal. The
            // cast also requires the background to be a ColorDrawable.
            assertNotEquals(row.getCurrentTextColor() | 0xFF000000, ((ColorDrawable) list.getBackground()).getColor() | 0xFF000000);
        } finally {
            // The default night mode is process-wide, so it is reset to keep the dark setting out
            // of later tests.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }
}
