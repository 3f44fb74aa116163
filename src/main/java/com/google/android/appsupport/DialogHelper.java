/*
 * Wraps AlertDialog and Toast for picking one entry from a list and for short messages. Both
 * dialog methods report the chosen index together with its label.
 */
package com.google.android.appsupport;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/**
 * Plain choice dialogs and toasts.
 */
public class DialogHelper {

    public void showListDialog(Context context, String title, String[] items, SelectionListener listener) {
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(items, (dialog, which) -> listener.onSelected(which, items[which]))
                .show();
    }

    public void showSingleChoiceDialog(Context context, String title, String[] items, ItemSelectListener listener) {
        new AlertDialog.Builder(context).setTitle(title)
                .setSingleChoiceItems(items, -1, (dialog, which) -> {
                    dialog.dismiss();
                    listener.onItemSelected(which, items[which]);
                })
                .show();
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
