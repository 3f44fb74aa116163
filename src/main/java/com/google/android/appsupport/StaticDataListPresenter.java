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
    public void g(String query, int offset, LoadCallback callback) {
        callback.a();
        view.l(AppController.getInstance().getDataManager().getItems(activity, AppController.getInstance().getAppHelper().k(activity), query, offset));
        callback.b(true);
    }

    /** The favourites of the section's category that hold the query. */
    public void d(ContentSection section, String query, LoadCallback callback) {
        callback.a();
        view.l(AppController.getInstance().getDataManager().getFavourites(activity, section.getCategory(), query));
        callback.b(true);
    }

    /** Opens the item's detail. */
    public void h(StaticDataItem item, boolean isFavourite) {
        Bundle args = new Bundle();
        args.putParcelable("BUNDLE_KEY_SELECTED_ITEM", item);
        args.putBoolean("BUNDLE_KEY_IS_FAV", isFavourite);
        activity.showFragment(StaticDataDetailFragment.newInstance(args));
    }
}
