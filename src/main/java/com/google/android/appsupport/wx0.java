package com.google.android.appsupport;

import java.util.List;

/**
 * The quotes list as its presenter sees it.
 */
public interface wx0 {
    /** Shows the quotes. */
    void d(List<rx0> quotes);

    /** Redraws the row whose quote became (or stopped being) a favourite. */
    void r(boolean isFavorite, int position);
}
