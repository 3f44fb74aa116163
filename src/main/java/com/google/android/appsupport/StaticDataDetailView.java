package com.google.android.appsupport;

/**
 * The static data detail as its presenter sees it.
 */
public interface StaticDataDetailView {
    /** Shows the item, its content loaded. */
    void showItem(StaticDataItem item);

    /** Shows whether the item is a favourite. */
    void showFavourite(boolean isFavorite);
}
