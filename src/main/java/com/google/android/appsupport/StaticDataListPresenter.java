package com.google.android.appsupport;

import android.os.Bundle;

import com.evdenia.sections.staticdata.details.StaticDataDetailFragment;

/**
 * Presenter of the static data lists: pages of the shown section's items, a category's
 * favourites, and opening an item.
 */
public class StaticDataListPresenter {
    private final e9 activity;
    private final StaticDataListView view;

    public StaticDataListPresenter(e9 activity, StaticDataListView view) {
        this.activity = activity;
        this.view = view;
    }

    /** The page of 20 items from offset, of those whose title or description holds the query. */
    public void loadPage(String query, int offset, LoadCallback callback) {
        callback.onStart();
        view.showPage(AppController.getInstance().getDataManager().getItems(activity, AppController.getInstance().getAppHelper().getSection(activity), query, offset));
        callback.onFinish(true);
    }

    /** The favourites of the section's category that hold the query. */
    public void loadFavourites(ContentSection section, String query, LoadCallback callback) {
        callback.onStart();
        view.showPage(AppController.getInstance().getDataManager().getFavourites(activity, section.getCategory(), query));
        callback.onFinish(true);
    }

    /** Opens the item's detail. */
    public void openItem(StaticDataItem item, boolean isFavourite) {
        Bundle args = new Bundle();
        args.putParcelable("BUNDLE_KEY_SELECTED_ITEM", item);
        args.putBoolean("BUNDLE_KEY_IS_FAV", isFavourite);
        activity.showFragment(StaticDataDetailFragment.newInstance(args));
    }
}
