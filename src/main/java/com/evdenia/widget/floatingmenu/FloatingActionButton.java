/*
 * An image button whose setIcon only sets its image from a drawable resource id; it adds no
 * drawing or behaviour of its own.
 */
package com.evdenia.widget.floatingmenu;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * A round action button showing one icon.
 */
public class FloatingActionButton extends AppCompatImageButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIcon(int iconResId) {
        setImageResource(iconResId);
    }
}
