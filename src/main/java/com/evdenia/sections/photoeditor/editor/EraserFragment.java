/*
 * Builds a dialog around a 0–100 slider that starts at the size given to configure and reports
 * each change of position to the listener passed to the constructor; "Done" only closes it.
 * configure must run before the dialog is created, because onCreateDialog builds its views with
 * the stored context and size.
 */
package com.evdenia.sections.photoeditor.editor;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** The eraser dialog: a size slider, reported as it moves. */
public class EraserFragment extends DialogFragment {

    public interface OnEraserSizeChangeListener {
        void onEraserSizeChanged(int brushSize);
    }

    private final OnEraserSizeChangeListener listener;
    private Context context;
    private int size;

    public EraserFragment(OnEraserSizeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The context is used for both the slider and the dialog builder; the slider clamps a size
     * outside 0–100 to the nearer end.
     */
    public void configure(Context context, int size) {
        this.context = context;
        this.size = size;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SeekBar slider = new SeekBar(context);
        slider.setMax(100);
        slider.setProgress(size);
        // The listener is attached after setProgress, so the starting size is not reported.
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so every change of position is reported, and each step
                // of a drag sends a new size.
                listener.onEraserSizeChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return new AlertDialog.Builder(context).setTitle("Eraser").setView(slider)
                .setPositiveButton("Done", null).create();
    }
}
