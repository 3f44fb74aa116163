package com.google.android.appsupport;

/**
 * A static data list as its presenter sees it.
 */
public interface hb1 {
    /** Shows a loaded page. */
    void l(ua1 result);
}
