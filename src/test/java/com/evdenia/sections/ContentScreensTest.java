/*
 * Drives the main activity through its drawer, lists, search, detail screens and favourites under
 * Robolectric. It checks counts, titles, icons, shared text and stored favourites. After each step
 * that posts UI work, idle() runs the main looper so fragments, lists and searches settle before
 * the assertions.
 */
package com.evdenia.sections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.evdenia.islamicnewyear.R;
import com.google.android.appsupport.AppController;
import com.google.android.appsupport.e9;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own activity,
     * already created, started and resumed.
     */
    private final e9 activity = Robolectric.setupActivity(e9.class);

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void openDrawerItem(int position) {
        ListView list = activity.findViewById(R.id.drawerList);
        // A null view is passed. In these tests, drawer position 0 is the quotes section, 1 is the
        // stories and 4 is My Favourites.
        list.performItemClick(null, position, position);
        idle();
    }

    private RecyclerView list() {
        return ((SuperRecyclerView) activity.findViewById(R.id.RecyclerView_quotes)).getRecyclerView();
    }

    private View row(int position) {
        RecyclerView list = list();
        // The scroll and idle bind the row first; findViewHolderForAdapterPosition returns null
        // for a row that has not been laid out, and .itemView would then throw.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int icon(View button) {
        // Robolectric's shadow records which drawable resource the image came from, so the
        // favourite icon can be compared with fav_on or fav_off.
        return shadowOf(((ImageView) button).getDrawable()).getCreatedFromResId();
    }

    private void search(String query) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Passing false only changes the text, without submitting the query.
        searchView.setQuery(query, false);
        idle();
    }

    @Test
    public void quotesListFavouritesAndFilters() {
        openDrawerItem(0);
        assertEquals(6, list().getAdapter().getItemCount());
        assertEquals("Quotes", activity.getSupportActionBar().getTitle().toString());

        row(1).findViewById(R.id.addFavBtn).performClick();
        idle();
        // The first tap on row 1 stores one favourite quote, titled with the quote's plain text,
        // and switches its icon to fav_on; the second tap removes it.
        assertEquals(R.drawable.fav_on, icon(row(1).findViewById(R.id.addFavBtn)));
        assertEquals(1, AppController.getInstance().getDataManager().getFavouriteQuotes(activity).size());
        assertEquals("Kindness is a mark of faith.", AppController.getInstance().getDataManager().getFavouriteQuotes(activity).get(0).getTitle());
        row(1).findViewById(R.id.addFavBtn).performClick();
        assertEquals(0, AppController.getInstance().getDataManager().getFavouriteQuotes(activity).size());

        search("kindness");
        // filter lowercases both the query and each quote's plain text, so "kindness" matches
        // "Kindness is a mark of faith.".
        assertEquals(1, list().getAdapter().getItemCount());

        row(0).findViewById(R.id.addFavBtn).performClick();
        openDrawerItem(4);
        // After the one filtered quote is favourited, the favourites screen's quote button opens
        // the favourite quotes, and row 0 opens that quote's detail.
        activity.findViewById(R.id.Button_quote).performClick();
        idle();
        row(0).performClick();
        idle();
        activity.findViewById(R.id.shareBtn).performClick();
        // The share goes through a chooser whose EXTRA_INTENT holds the actual share, and its text
        // is the quote alone with no title before it.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Kindness is a mark of faith.", share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.addFavBtn).performClick();
        activity.onBackPressed();
        idle();
        activity.onBackPressed();
        idle();
        // Un-favouriting in the detail and going back twice returns to the favourites screen,
        // which now has no favourites, so the empty-page message shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyPageMsgTextView).getVisibility());
    }

    @Test
    public void listsSurviveTurningTheDevice() {
        for (int position = 0; position < 2; position++) {
            ActivityController<e9> controller = Robolectric.buildActivity(e9.class).setup();
            ((ListView) controller.get().findViewById(R.id.drawerList)).performItemClick(null, position, position);
            idle();
            // recreate destroys the activity and rebuilds it from saved state; the list must come
            // back with the same count, 6 quotes or the first 20 stories.
            controller.recreate();
            idle();
            SuperRecyclerView list = controller.get().findViewById(R.id.RecyclerView_quotes);
            assertEquals(position == 0 ? 6 : 20, list.getRecyclerView().getAdapter().getItemCount());
        }
    }

    @Test
    public void storiesPageStopsAtTheLastPage() {
        openDrawerItem(1);
        SuperRecyclerView stories = activity.findViewById(R.id.RecyclerView_quotes);
        RecyclerView list = stories.getRecyclerView();
        assertEquals(20, list.getAdapter().getItemCount());
        // Each scroll to the last row can load the next page; after three scrolls the list holds
        // 25 rows, and no load is still in progress.
        for (int i = 0; i < 3; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            idle();
        }
        assertEquals(25, list.getAdapter().getItemCount());
        assertFalse(stories.isLoadingMore());
        TextView last = row(24).findViewById(R.id.TextView_title);
        assertEquals("The welcome", last.getText().toString());
    }

    @Test
    public void storyDetailShowsContentAndTogglesFavourite() {
        openDrawerItem(1);
        row(0).performClick();
        idle();
        assertEquals("The Hijra", activity.getSupportActionBar().getTitle().toString());
        // The detail shows the story's title in the toolbar and its content in the quote text
        // view.
        assertTrue(((TextView) activity.findViewById(R.id.TextView_quote)).getText().toString().startsWith("In 622 CE"));

        activity.findViewById(R.id.addFavBtn).performClick();
        assertEquals(1, AppController.getInstance().getDataManager().getFavouriteStories(activity).size());
        assertEquals(R.drawable.fav_on, icon(activity.findViewById(R.id.addFavBtn)));
        activity.findViewById(R.id.addFavBtn).performClick();
        assertEquals(0, AppController.getInstance().getDataManager().getFavouriteStories(activity).size());
        assertEquals(R.drawable.fav_off, icon(activity.findViewById(R.id.addFavBtn)));
    }

    @Test
    public void favouriteStoriesListSearchesAndOpens() {
        openDrawerItem(1);
        row(0).performClick();
        idle();
        activity.findViewById(R.id.addFavBtn).performClick();
        activity.onBackPressed();
        idle();
        row(5).performClick();
        idle();
        activity.findViewById(R.id.addFavBtn).performClick();

        openDrawerItem(4);
        // Only stories were favourited, so the favourites screen hides its quote button.
        assertEquals(View.GONE, activity.findViewById(R.id.Button_quote).getVisibility());
        activity.findViewById(R.id.Button_story).performClick();
        idle();
        assertEquals("Favourites Stories", activity.getSupportActionBar().getTitle().toString());
        // Rows 0 and 5 of the stories were favourited, so the list holds two; the search then
        // keeps only the one holding "cave".
        assertEquals(2, list().getAdapter().getItemCount());
        search("cave");
        assertEquals(1, list().getAdapter().getItemCount());

        row(0).performClick();
        idle();
        assertEquals("The cave of Thawr", activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.addFavBtn).getVisibility());
    }

    @Test
    public void noFavouritesShowsTheMessage() {
        openDrawerItem(4);
        TextView message = activity.findViewById(R.id.emptyPageMsgTextView);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(activity.getString(R.string.fav_content_not_found), message.getText().toString());
        // With no favourites stored, the story button is hidden as well.
        assertEquals(View.GONE, activity.findViewById(R.id.Button_story).getVisibility());
    }
}
