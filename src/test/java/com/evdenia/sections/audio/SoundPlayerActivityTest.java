/*
 * Robolectric tests for SoundPlayerActivity, the sound player. The setup launches e9, clicks the
 * "Sounds" entry in its drawerList, and uses the activity intent that click started. It registers
 * 125 s of fake media for the FileProvider Uri of the item's local file, then builds the player
 * from that intent. The tests drive the player through its views with a few helpers and check the
 * times, icons and toasts. The main looper is advanced on a virtual clock, so timers and playback
 * progress move without real waiting.
 */
package com.evdenia.sections.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.evdenia.islamicnewyear.R;
import com.google.android.appsupport.MediaItem;
import com.google.android.appsupport.e9;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Map;

@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class SoundPlayerActivityTest {
    /**
     * Rebuilt for each test by the setup and destroyed in close(), so no player outlives its test.
     */
    private ActivityController<SoundPlayerActivity> controller;
    private SoundPlayerActivity player;

    /** From the start: opens the Sounds section and follows the started intent; the stored sound lasts 125 s. */
    @Before
    public void openSoundsFromStart() {
        // FileProvider keeps each authority's roots in a static cache, which would hold an earlier test's files folder
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        e9 start = Robolectric.setupActivity(e9.class);
        ListView list = start.findViewById(R.id.drawerList);
        // The adapter position of the "Sounds" label is both the position and the id for the click
        // below, so the test does not depend on the drawer's order.
        int sounds = ((ArrayAdapter<String>) list.getAdapter()).getPosition("Sounds");
        list.performItemClick(null, sounds, sounds);
        Intent intent = shadowOf(start).getNextStartedActivity();
        MediaItem item = intent.getParcelableExtra("PAYLOAD");
        Application app = RuntimeEnvironment.getApplication();
        // The player loads the sound through this content Uri, so the MediaInfo must be keyed on
        // the same Uri or ShadowMediaPlayer would not know the duration.
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", new File(item.getLocalPath()));
        // A duration of 125000 ms with 0 preparation delay; the tests expect it shown as "2 m, 5
        // s".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(125000, 0));
        controller = Robolectric.buildActivity(SoundPlayerActivity.class, intent).setup();
        player = controller.get();
    }

    @After
    public void close() {
        controller.destroy();
    }

    /**
     * Runs every main-looper task due within millis of virtual time, which also moves
     * ShadowMediaPlayer's playback position forward.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        player.findViewById(id).performClick();
    }

    /**
     * Returns the drawable resource id the repeat image was built from, so tests can compare it
     * with R.drawable.repeat_on and repeat_off.
     */
    private int repeatIcon() {
        return shadowOf(((ImageView) player.findViewById(R.id.audio_player_repeat_image)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Tapping the repeat image opens a list dialog only when repeat is off; index 0 is the manual
     * choice and indices 1 to 8 are timed choices.
     */
    private void chooseAutoStop(int index) {
        click(R.id.audio_player_repeat_image);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
    }

    @Test
    public void playsPausesSeeksAndShowsTimes() {
        assertEquals("Takbir", player.getSupportActionBar().getTitle());
        assertEquals(2, ((ViewFlipper) player.findViewById(R.id.ImageView_preview)).getChildCount());
        // 125000 ms is 2 minutes and 5 seconds.
        assertEquals("2 m, 5 s", text(R.id.txtSongTime));
        // Playback starts on its own, so after 61 s the elapsed time reads 1 m, 1 s.
        idle(61000);
        assertEquals("1 m, 1 s", text(R.id.txtStartTime));
        click(R.id.fabPlayPause);
        idle(10000);
        // Paused for 10 s, so the elapsed time does not change.
        assertEquals("1 m, 1 s", text(R.id.txtStartTime));
        SeekBar seekBar = player.findViewById(R.id.seekBar);
        assertEquals(125000, seekBar.getMax());
        seekBar.setProgress(30000);
        // A seek takes effect only when the touch ends, so the test calls onStopTrackingTouch
        // after setting the progress.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        click(R.id.fabPlayPause);
        idle(2000);
        // Seeked to 30 s, resumed, and played 2 s more, which gives 32 s.
        assertEquals("0 m, 32 s", text(R.id.txtStartTime));
        click(R.id.fabRingtone);
        assertEquals("Takbir is now your ringtone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoStopChoiceSwitchesRepeatOffAfterItsDelay() {
        click(R.id.fabPlayPause);
        chooseAutoStop(0);
        assertEquals("You have to stop Media Player manually", ShadowToast.getTextOfLatestToast());
        // With the manual choice, repeat stays on even after two days.
        idle(Duration.ofDays(2).toMillis());
        assertEquals(R.drawable.repeat_on, repeatIcon());
        // When repeat is on, a tap switches it off directly and opens no dialog.
        click(R.id.audio_player_repeat_image);
        assertEquals(R.drawable.repeat_off, repeatIcon());
        long[] minutes = {1, 5, 10, 30, 60, 360, 720, 1440};
        // Index i waits minutes[i-1] minutes: for i = 2 the icon is still repeat_on at 299999 ms
        // and turns to repeat_off at exactly 300000 ms.
        for (int i = 1; i <= minutes.length; i++) {
            chooseAutoStop(i);
            idle(minutes[i - 1] * 60000 - 1);
            assertEquals(R.drawable.repeat_on, repeatIcon());
            idle(1);
            assertEquals(R.drawable.repeat_off, repeatIcon());
        }
        // The last timed choice, 1440 minutes, is announced as 24 hours.
        assertEquals("Media Player will auto stop after 24 Hours", ShadowToast.getTextOfLatestToast());
        chooseAutoStop(1);
        click(R.id.audio_player_repeat_image);
        // After a 1-minute timer is set, switching repeat off and then choosing manual means the
        // earlier timer never switches repeat off.
        chooseAutoStop(0);
        idle(60000);
        assertEquals(R.drawable.repeat_on, repeatIcon());
    }

    @Test
    public void completionStopsWithRepeatOffAndRestartsWithRepeatOn() {
        // Repeat is off by default, so once the 125 s sound ends the play/pause tag is 0.
        idle(126000);
        assertEquals(0, player.findViewById(R.id.fabPlayPause).getTag());
        click(R.id.fabPlayPause);
        idle(2000);
        assertEquals("0 m, 2 s", text(R.id.txtStartTime));
        chooseAutoStop(0);
        // With repeat on, playback restarts at the end: 2 s + 126 s = 128 s, which wraps to 3 s
        // into the next run, and the tag stays 1.
        idle(126000);
        assertEquals(1, player.findViewById(R.id.fabPlayPause).getTag());
        assertEquals("0 m, 3 s", text(R.id.txtStartTime));
    }
}
