/*
 * A RelativeLayout that fills itself with one library PhotoEditorView and, in its constructor,
 * builds the single TzPhotoEditor bound to that view, with pinch-scaling of text layers turned on.
 * Callers reach the base image through getSource or getBitmap and make edits through
 * getTzPhotoEditor.
 */
package com.evdenia.sections.photoeditor.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ja.burhanrashid52.photoeditor.FilterImageView;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

/**
 * The editor's view: holds the photo editor library's view and the editor built on it.
 */
public class TzPhotoEditorView extends RelativeLayout {
    private final PhotoEditorView editorView;
    private final TzPhotoEditor tzPhotoEditor;

    public TzPhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editorView = new PhotoEditorView(context);
        // The library view takes the whole layout in both directions.
        addView(editorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tzPhotoEditor = new TzPhotoEditor(new PhotoEditor.Builder(context, editorView).setPinchTextScalable(true).build());
    }

    public ImageView getSource() {
        return editorView.getSource();
    }

    /** The base image's bitmap; null while none is shown. */
    public Bitmap getBitmap() {
        // The cast relies on the library's source view being a FilterImageView.
        return ((FilterImageView) editorView.getSource()).getBitmap();
    }

    public TzPhotoEditor getTzPhotoEditor() {
        return tzPhotoEditor;
    }
}
