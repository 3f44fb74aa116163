/*
 * Hosts the app's screens. onCreate fills a drawer with the data manager's content sections plus
 * My Favourites, and a tap opens either a section or the favourites screen. openSection sends
 * media and photo-editor sections to their own activities. It shows quotes and static data lists
 * as fragments in a single container through showFragment, and openFragment shows a favourites
 * list by id. currentSection, the section these fragment screens were opened for, is saved and
 * restored across recreation.
 */
package com.google.android.appsupport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evdenia.islamicnewyear.R;
import com.evdenia.sections.audio.SoundPlayerActivity;
import com.evdenia.sections.photoeditor.editor.PhotoEditorActivity;
import com.evdenia.sections.profile.MyFavouriteFragment;
import com.evdenia.sections.quotes.list.QuotesListFragment;
import com.evdenia.sections.staticdata.list.FavStaticDataListFragment;
import com.evdenia.sections.staticdata.list.StaticDataListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start and the host of its screens: a drawer lists the sections of the content and My
 * Favourites; the toolbar shows the shown screen's title.
 */
public class e9 extends UpdateReviewActivity {
    /** Favourites lists by fragment id (125 to 130): category and title. */
    private static final String[][] FAVOURITE_LISTS = {{"MEDIA", "Media Files"}, {"CONTACTS", "Contacts"},
            {"QUOTES", "Quotes"}, {"STORIES", "Stories"}, {"WEB_URLS", "Web Urls"}, {"HTML_TEMPLATES", "Html Templates"}};

    /**
     * Null until a quotes or static data section is opened, or until saved state restores it.
     */
    public ContentSection currentSection;
    private List<ContentSection> sections;
    private DrawerLayout drawer;
    private ProgressBar loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restored before super.onCreate, which recreates the saved fragments, so currentSection
        // is already set when they come back.
        if (savedInstanceState != null) currentSection = savedInstanceState.getParcelable("currentSection");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        drawer = findViewById(R.id.drawer);
        loader = findViewById(R.id.loader);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        sections = AppController.getInstance().getDataManager().getSections(this);
        List<String> names = new ArrayList<>();
        for (ContentSection section : sections) names.add(section.getName());
        // Sections fill the drawer in order and My Favourites comes last, so a position equal to
        // sections.size() opens the favourites; with four sections, positions 0 to 3 open them and
        // 4 opens My Favourites.
        names.add(getString(R.string.my_favourites));
        ListView list = findViewById(R.id.drawerList);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            drawer.closeDrawer(GravityCompat.START);
            if (position < sections.size()) openSection(sections.get(position));
            else showFragment(new MyFavouriteFragment());
        });
        // Opened only on a first start and without animation, so a recreated screen is not covered
        // by the drawer again.
        if (savedInstanceState == null) drawer.openDrawer(GravityCompat.START, false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // currentSection may be null; putParcelable stores the null, and getParcelable in onCreate
        // then returns null.
        outState.putParcelable("currentSection", currentSection);
    }

    /** Opens a section: its list, or the activity of its kind. */
    public void openSection(ContentSection section) {
        Bundle args = new Bundle();
        // Switches on the category string, so a null category throws NullPointerException. Media
        // and photo-editor sections open activities and leave currentSection unchanged; only the
        // two fragment cases set it, and they do so before showing the fragment.
        switch (section.getCategory()) {
            case "MEDIA":
                startActivity(new Intent(this, SoundPlayerActivity.class)
                        .putExtra("PAYLOAD", AppController.getInstance().getDataManager().getMediaItem(this, section)));
                return;
            case "PHOTO_EDITOR":
                startActivity(new Intent(this, PhotoEditorActivity.class)
                        .putExtra("BUNDLE_KEY_SCREEN_TITLE", section.getName())
                        .putExtra("BUNDLE_KEY_URL", "CAPTURE_IMAGE"));
                return;
            case "QUOTES":
                currentSection = section;
                args.putString("BUNDLE_KEY_QUOTE_SECTION", section.getName());
                showFragment(QuotesListFragment.newInstance(args));
                return;
            default:
                currentSection = section;
                // The default list gets an empty Bundle.
                showFragment(StaticDataListFragment.newInstance(args));
        }
    }

    /** Opens the screen that "BUNDLE_KEY_FRAGMENT_ID" names: 125 to 130 are the favourites lists. */
    public void openFragment(Bundle bundle) {
        int id = bundle.getInt("BUNDLE_KEY_FRAGMENT_ID");
        // The id selects a row of FAVOURITE_LISTS by subtracting 125; for example, 127 gives row
        // 2, category QUOTES titled "Quotes". An id outside 125 to 130 throws
        // ArrayIndexOutOfBoundsException. The caller's bundle is reused, so the section goes in
        // next to the id.
        String[] list = FAVOURITE_LISTS[id - 125];
        bundle.putParcelable("BUNDLE_KEY_SELECTED_ITEM", new ContentSection(id, list[1], list[0], "FAVOURITE", null));
        showFragment(FavStaticDataListFragment.newInstance(bundle));
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment);
        // Only the replacement of an existing screen goes on the back stack. Back from the first
        // screen therefore leaves the activity instead of emptying the container, and Back from
        // later screens returns to the previous one.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) transaction.addToBackStack(null);
        transaction.commit();
    }

    /** Shows the loader at the given gravity. */
    public void showLoader(int gravity) {
        ((FrameLayout.LayoutParams) loader.getLayoutParams()).gravity = gravity;
        // The cast above requires the loader's parent to be a FrameLayout.
        loader.setVisibility(View.VISIBLE);
    }

    /** Hides the loader. */
    public void hideLoader() {
        // GONE rather than INVISIBLE, so the hidden loader takes up no room in the layout.
        loader.setVisibility(View.GONE);
    }
}
