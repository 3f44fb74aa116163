/*
 * Wraps one PhotoEditor and forwards each call to it, changing only two things. ShapeSettings are
 * turned into the library's shape builder, and saves use fixed settings: PNG for files and default
 * settings for bitmaps. saveAsBitmap calls the library's suspending save from Java by passing a
 * hand-built Continuation. An immediate result and a later resumption both go through the same
 * resumeWith, so the callback sees exactly one outcome either way.
 */
package com.evdenia.sections.photoeditor.editor;

import android.graphics.Bitmap;
import android.view.View;

import com.google.android.appsupport.ShapeSettings;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.OnSaveBitmap;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoFilter;
import ja.burhanrashid52.photoeditor.SaveSettings;
import ja.burhanrashid52.photoeditor.TextStyleBuilder;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * The editor the screen works with: hands each call on to the photo editor library's PhotoEditor.
 */
public class TzPhotoEditor {
    private final PhotoEditor editor;

    /**
     * The constructor is package-private, so only code in this package, such as TzPhotoEditorView,
     * creates the wrapper.
     */
    TzPhotoEditor(PhotoEditor editor) {
        this.editor = editor;
    }

    public void setShape(ShapeSettings shape) {
        editor.setShape(shape.toShapeBuilder());
    }

    public void addEmoji(String emoji) {
        editor.addEmoji(emoji);
    }

    public void addText(String text, TextStyleBuilder style) {
        editor.addText(text, style);
    }

    public void editText(View view, String text, TextStyleBuilder style) {
        editor.editText(view, text, style);
    }

    public void addImage(Bitmap bitmap) {
        editor.addImage(bitmap);
    }

    public boolean undo() {
        return editor.undo();
    }

    public boolean redo() {
        return editor.redo();
    }

    public void clearAllViews() {
        editor.clearAllViews();
    }

    public boolean isCacheEmpty() {
        return editor.isCacheEmpty();
    }

    public void brushEraser() {
        editor.brushEraser();
    }

    public void setBrushEraserSize(float size) {
        editor.setBrushEraserSize(size);
    }

    public float getEraserSize() {
        return editor.getEraserSize();
    }

    public void setBrushDrawingMode(boolean drawing) {
        editor.setBrushDrawingMode(drawing);
    }

    public void setFilterEffect(PhotoFilter filter) {
        editor.setFilterEffect(filter);
    }

    public void setOnPhotoEditorListener(OnPhotoEditorListener listener) {
        editor.setOnPhotoEditorListener(listener);
    }

    /** Saves the picture with its layers as a PNG file at the path. */
    public void saveAsFile(String path, PhotoEditor.OnSaveListener listener) {
        editor.saveAsFile(path, new SaveSettings.Builder().setCompressFormat(Bitmap.CompressFormat.PNG).build(), listener);
    }

    /**
     * Flattens the picture with its layers into a bitmap; a failure reaches the callback's
     * onFailure where it has one (SaveBitmapCallback).
     */
    public void saveAsBitmap(OnSaveBitmap callback) {
        // An empty coroutine context names no dispatcher, so resumeWith runs on whatever thread
        // the library resumes it on.
        Continuation<Bitmap> result = new Continuation<Bitmap>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object value) {
                try {
                    // value is a Kotlin Result in its boxed form. throwOnFailure rethrows the
                    // stored exception for a failure; for a success it returns, and value itself
                    // is the bitmap.
                    ResultKt.throwOnFailure(value);
                } catch (Throwable t) {
                    // A plain OnSaveBitmap hears nothing on failure; only a SaveBitmapCallback
                    // gets onFailure, with a Throwable that is not an Exception wrapped in one.
                    if (callback instanceof SaveBitmapCallback) {
                        ((SaveBitmapCallback) callback).onFailure(t instanceof Exception ? (Exception) t : new Exception(t));
                    }
                    return;
                }
                callback.onBitmapReady((Bitmap) value);
            }
        };
        Object value;
        try {
            // A suspending function called from Java returns either its result at once or the
            // COROUTINE_SUSPENDED marker, which means it will call result.resumeWith later.
            value = editor.saveAsBitmap(new SaveSettings.Builder().build(), result);
        } catch (Exception e) {
            // A synchronous throw becomes a failure Result, so it takes the same path as a failure
            // delivered later.
            value = ResultKt.createFailure(e);
        }
        // Only an immediate outcome is delivered here. The suspended case is left to the library,
        // so the callback fires once and never receives the marker as a bitmap.
        if (value != IntrinsicsKt.getCOROUTINE_SUSPENDED()) result.resumeWith(value);
    }
}
