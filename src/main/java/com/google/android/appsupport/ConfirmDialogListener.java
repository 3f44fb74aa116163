/*
 * Callbacks for the three buttons of ConfirmDialog, one per button.
 */
package com.google.android.appsupport;

import androidx.fragment.app.DialogFragment;

public interface ConfirmDialogListener {
    void onPositiveClick(DialogFragment dialog);

    void onNegativeClick(DialogFragment dialog);

    void onNeutralClick(DialogFragment dialog);
}
