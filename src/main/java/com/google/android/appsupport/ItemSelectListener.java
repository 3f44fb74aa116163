/*
 * Callback for a single-choice dialog, with the index and label of the chosen entry.
 */
package com.google.android.appsupport;

public interface ItemSelectListener {
    void onItemSelected(int index, String item);
}
