package com.google.android.appsupport;

/**
 * The static data detail as its presenter sees it.
 */
public interface fb1 {
    /** Shows the item, its content loaded. */
    void B(bb1 item);

    /** Shows whether the item is a favourite. */
    void z(boolean isFavorite);
}
