package com.google.android.appsupport;

import android.os.Bundle;

import com.evdenia.sections.staticdata.details.StaticDataDetailFragment;

/**
 * Presenter of the static data lists: pages of the shown section's items, a category's
 * favourites, and opening an item.
 */
public class jb1 {
    private final e9 activity;
    private final hb1 view;

    public jb1(e9 activity, hb1 view) {
        this.activity = activity;
        this.view = view;
    }

    /** The page of 20 items from offset, of those whose title or description holds the query. */
    public void g(String query, int offset, mb1 callback) {
        callback.a();
        view.l(AppController.getInstance().getDataManager().getItems(activity, AppController.getInstance().getAppHelper().k(activity), query, offset));
        callback.b(true);
    }

    /** The favourites of the section's category that hold the query. */
    public void d(h61 section, String query, mb1 callback) {
        callback.a();
        view.l(AppController.getInstance().getDataManager().getFavourites(activity, section.getCategory(), query));
        callback.b(true);
    }

    /** Opens the item's detail. */
    public void h(bb1 item, boolean isFavourite) {
        Bundle args = new Bundle();
        args.putParcelable("BUNDLE_KEY_SELECTED_ITEM", item);
        args.putBoolean("BUNDLE_KEY_IS_FAV", isFavourite);
        activity.showFragment(StaticDataDetailFragment.newInstance(args));
    }
}
