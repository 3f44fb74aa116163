/*
 * Callback that receives a selection as an int and a string.
 */
package com.google.android.appsupport;

public interface SelectionListener {
    void onSelected(int result, String resultString);
}
