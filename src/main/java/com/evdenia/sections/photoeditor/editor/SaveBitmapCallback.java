/*
 * Completes the Save choice of FilterSaveDialogListener. When the editor's bitmap is ready it
 * becomes the activity's new base and clears the filter flag; on failure a toast appears. Either
 * way the dialog's callback receives the outcome.
 */
package com.evdenia.sections.photoeditor.editor;

import android.graphics.Bitmap;

import com.google.android.appsupport.AppController;
import com.google.android.appsupport.BaseActivity;

import ja.burhanrashid52.photoeditor.OnSaveBitmap;

class SaveBitmapCallback implements OnSaveBitmap {
    final FilterSaveDialogListener owner;

    SaveBitmapCallback(FilterSaveDialogListener filterSaveDialogListener) {
        owner = filterSaveDialogListener;
    }

    @Override
    public void onBitmapReady(Bitmap saveBitmap) {
        owner.activity.currentBitmap = saveBitmap;
        owner.activity.mPhotoEditorView.getSource().setImageBitmap(owner.activity.currentBitmap);
        owner.activity.mFiltersApplied = false;
        // Passing true with the bitmap lets the waiting toggle method retry its panel on the saved
        // image.
        owner.callback.onResult(true, saveBitmap);
    }

    public void onFailure(Exception e) {
        AppController.getInstance().getLogger().logError(BaseActivity.logTag, "showSaveDialogBeforeApplyingOtherFilter()->error::" + e.getCause());
        AppController.getInstance().getDialogHelper().showToast(owner.activity, "Something went wrong.");
        owner.callback.onResult(false, null);
    }
}
