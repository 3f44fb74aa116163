/*
 * Shows an alert dialog with a message and up to three buttons, each of which reports its click to
 * one listener. showDialog fills the fields and hands the fragment to the activity's fragment
 * manager, and onCreateDialog later builds the dialog from those fields. The fields must therefore
 * be set before the fragment manager asks for the dialog.
 */
package com.google.android.appsupport;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A message with up to three buttons; a null label leaves its button out.
 */
public class ConfirmDialog extends DialogFragment {
    /**
     * The button labels: a null label means that button is not added.
     */
    private String message, positive, negative, neutral;
    /**
     * Gets every button click; it must be non-null whenever any label is non-null.
     */
    private ConfirmDialogListener listener;

    public static ConfirmDialog showDialog(FragmentActivity activity, String message, String positive, String negative, String neutral, ConfirmDialogListener listener) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.message = message;
        dialog.positive = positive;
        dialog.negative = negative;
        dialog.neutral = neutral;
        dialog.listener = listener;
        // Shows under the fixed tag "ConfirmDialog", so a caller can find the fragment again
        // through the manager by that tag.
        dialog.show(activity.getSupportFragmentManager(), "ConfirmDialog");
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity()).setMessage(message);
        // Each handler passes this fragment rather than the platform dialog, so the listener can
        // dismiss it or tell it apart from other dialogs; an AlertDialog button also closes the
        // dialog after its handler runs.
        if (positive != null) builder.setPositiveButton(positive, (d, w) -> listener.onPositiveClick(this));
        if (negative != null) builder.setNegativeButton(negative, (d, w) -> listener.onNegativeClick(this));
        if (neutral != null) builder.setNeutralButton(neutral, (d, w) -> listener.onNeutralClick(this));
        return builder.create();
    }
}
