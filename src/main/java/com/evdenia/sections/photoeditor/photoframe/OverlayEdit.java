/*
 * Defines three overlay edit kinds, NEW, ADD and DELETE, and a constructor that takes an overlay,
 * a matrix and a kind.
 */
package com.evdenia.sections.photoeditor.photoframe;

import android.graphics.Matrix;

import com.google.android.appsupport.FrameOverlay;

public class OverlayEdit {
    public enum EditType {
        NEW,
        ADD,
        DELETE
    }
    public OverlayEdit(FrameOverlay overlay, Matrix matrix, EditType editType) {
    }

}
