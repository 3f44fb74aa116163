/*
 * Builds its form in code from the TextEditorData in "PAYLOAD", or from a fresh one when the extra
 * is absent: a text field, six style checkboxes, a colour radio group and a Done button. Done
 * writes every control back into that same object and returns it under "PAYLOAD" with RESULT_OK.
 * Leaving any other way sets no result data.
 */
package com.evdenia.sections.photoeditor.editor.text;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.appsupport.BaseActivity;
import com.google.android.appsupport.TextEditorData;

/**
 * Edits the text layer in "PAYLOAD" (text, colour, styles, the bundled font) and hands it back on
 * "Done".
 */
public class TextEditorActivity extends BaseActivity {
    /** The bundled font's raw resource name. */
    public static final String BUNDLED_FONT = "font_dejavu_sans_mono";
    /**
     * Parallel arrays: radio button i gets id i+1 and stands for COLORS[i]. The "Default" entry
     * holds -1, the same value stored when no button is checked.
     */
    private static final String[] COLOR_NAMES = {"Default", "White", "Red", "Yellow", "Black"};
    private static final int[] COLORS = {-1, Color.WHITE, Color.RED, Color.YELLOW, Color.BLACK};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextEditorData data = getIntent().getParcelableExtra("PAYLOAD");
        if (data == null) data = new TextEditorData();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText text = new EditText(this);
        text.setText(data.getText());
        layout.addView(text);
        // The Done handler reads the boxes by index 0–5 in this order, so styles and values must
        // stay aligned.
        String[] styles = {"Bold", "Italic", "Underline", "Strike through", "Shadow", "DejaVu font"};
        // The font box starts checked whenever any font path is set, not only the bundled one.
        boolean[] values = {data.isBold(), data.isItalic(), data.isUnderline(), data.isStrikeThrough(), data.hasShadow(), data.getFontPath() != null};
        CheckBox[] boxes = new CheckBox[styles.length];
        for (int i = 0; i < styles.length; i++) {
            boxes[i] = new CheckBox(this);
            boxes[i].setText(styles[i]);
            boxes[i].setChecked(values[i]);
            layout.addView(boxes[i]);
        }
        RadioGroup colors = new RadioGroup(this);
        for (int i = 0; i < COLOR_NAMES.length; i++) {
            RadioButton button = new RadioButton(this);
            // Ids start at 1 because getCheckedRadioButtonId returns -1 when nothing is checked;
            // id minus 1 gives back the array index.
            button.setId(i + 1);
            button.setText(COLOR_NAMES[i]);
            colors.addView(button);
            // If no entry equals the stored colour, no button is checked, and Done will then store
            // -1.
            if (COLORS[i] == data.getTextColor()) colors.check(i + 1);
        }
        layout.addView(colors);
        Button done = new Button(this);
        done.setText("Done");
        // An effectively final copy is needed because data was reassigned above and the lambda
        // must capture a final variable.
        TextEditorData result = data;
        done.setOnClickListener(v -> {
            result.setText(text.getText().toString());
            result.setBold(boxes[0].isChecked());
            result.setItalic(boxes[1].isChecked());
            result.setUnderline(boxes[2].isChecked());
            result.setStrikeThrough(boxes[3].isChecked());
            result.setShadow(boxes[4].isChecked());
            // Unchecked clears the path, and checked stores BUNDLED_FONT, so any other font path
            // from the payload is replaced on Done.
            result.setFontPath(boxes[5].isChecked() ? BUNDLED_FONT : null);
            int checked = colors.getCheckedRadioButtonId();
            // "Red" has id 3 and gives COLORS[2], Color.RED; with no selection the id is -1, so -1
            // is stored.
            result.setTextColor(checked > 0 ? COLORS[checked - 1] : -1);
            setResult(RESULT_OK, new Intent().putExtra("PAYLOAD", result));
            finish();
        });
        layout.addView(done);
        setContentView(layout);
    }
}
