/*
 * Builds a brush dialog: a 0–100 size slider above a list of six named colours. A slider move
 * passes settings.withSize(progress) to the listener, and a colour tap passes
 * settings.withColor(...). Both start from the ShapeSettings given to configure, which must be
 * called before the dialog is created, because onCreateDialog reads the stored context and
 * settings.
 */
package com.evdenia.sections.photoeditor.editor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.appsupport.ShapeSettings;

/** The brush dialog: a size slider and a colour choice, each reported as the shape changes. */
public class ShapeFragment extends DialogFragment {
    /**
     * COLOR_NAMES and COLORS are parallel: the tapped row's index picks both, so row 2, "Blue",
     * reports Color.BLUE. They must keep the same length and order.
     */
    private static final String[] COLOR_NAMES = {"Red", "Green", "Blue", "Yellow", "White", "Black"};
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.WHITE, Color.BLACK};

    public interface OnShapeChangeListener {
        void onShapeChanged(ShapeSettings shape);
    }

    private final OnShapeChangeListener listener;
    private Context context;
    private ShapeSettings settings;

    public ShapeFragment(OnShapeChangeListener listener) {
        this.listener = listener;
    }

    public void configure(Context context, ShapeSettings settings) {
        this.context = context;
        this.settings = settings;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SeekBar size = new SeekBar(context);
        size.setMax(100);
        // The float size is cast to int, which truncates: 12.7 starts the slider at 12, and a
        // value above 100 shows at the end.
        size.setProgress((int) settings.getSize());
        // The listener is attached after setProgress, so the starting size is not reported.
        size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onShapeChanged(settings.withSize(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // A colour tap dismisses the list dialog, as AlertDialog does for setItems, while slider
        // moves leave it open.
        return new AlertDialog.Builder(context).setTitle("Brush").setView(size)
                .setItems(COLOR_NAMES, (dialog, which) -> listener.onShapeChanged(settings.withColor(COLORS[which])))
                .create();
    }
}
