package com.google.android.appsupport;

import java.util.List;

/**
 * The quotes list as its presenter sees it.
 */
public interface QuotesListView {
    /** Shows the quotes. */
    void showQuotes(List<Quote> quotes);

    /** Redraws the row whose quote became (or stopped being) a favourite. */
    void showFavourite(boolean isFavorite, int position);
}
