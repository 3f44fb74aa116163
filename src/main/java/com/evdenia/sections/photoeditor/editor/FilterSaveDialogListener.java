package com.evdenia.sections.photoeditor.editor;

import androidx.fragment.app.DialogFragment;

import com.google.android.appsupport.ConfirmDialogListener;
import com.google.android.appsupport.SaveResultCallback;

/**
 * Handles the save-or-discard prompt shown before a filter panel opens, reporting the choice to
 * the callback.
 */
class FilterSaveDialogListener implements ConfirmDialogListener {
    final PhotoEditorActivity activity;
    final SaveResultCallback callback;

    FilterSaveDialogListener(PhotoEditorActivity photoEditorActivity, SaveResultCallback callback) {
        activity = photoEditorActivity;
        this.callback = callback;
    }

    // "Save": stores the current editor content as the new base bitmap
    @Override
    public void onPositiveClick(DialogFragment dialogInterface) {
        // The result comes back through SaveBitmapCallback, which updates the activity state and
        // notifies the callback.
        activity.saveAsBitmap(activity.mPhotoEditorView.getTzPhotoEditor(), new SaveBitmapCallback(this));
    }

    // "Discard": drops the pending edits and restores the last base bitmap where there is one
    @Override
    public void onNeutralClick(DialogFragment dialogInterface) {
        // Also clears currentBitmap, so the next filter captures a new base.
        activity.mPhotoEditorView.getTzPhotoEditor().clearAllViews();
        if (activity.currentBitmap != null) activity.mPhotoEditorView.getSource().setImageBitmap(activity.currentBitmap);
        activity.mFiltersApplied = false;
        activity.currentBitmap = null;
        callback.onResult(false, null);
    }

    /**
     * Cancel does not call the callback, so the waiting action is dropped.
     */
    @Override
    public void onNegativeClick(DialogFragment dialogInterface) {
    }
}
