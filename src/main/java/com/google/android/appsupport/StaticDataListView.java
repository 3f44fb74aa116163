package com.google.android.appsupport;

/**
 * A static data list as its presenter sees it.
 */
public interface StaticDataListView {
    /** Shows a loaded page. */
    void showPage(StaticDataPage result);
}
