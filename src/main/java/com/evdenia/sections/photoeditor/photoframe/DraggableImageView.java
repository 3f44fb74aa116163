/*
 * Draws the image, then each overlay's bitmap through its own matrix in list order, so later
 * overlays paint over earlier ones. Touch moves shift only the last overlay's matrix by how far
 * the pointer moved since the previous event. With no overlays, touches get the normal image view
 * handling.
 */
package com.evdenia.sections.photoeditor.photoframe;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.appsupport.FrameOverlay;

import java.util.ArrayList;
import java.util.List;

/** An image with overlay bitmaps stacked on it in order; a drag moves the top overlay. */
public class DraggableImageView extends AppCompatImageView {
    /**
     * getOverlayList hands out this list itself; edits made through it show after updateOverlays,
     * which only redraws.
     */
    private final List<FrameOverlay> overlays = new ArrayList<>();
    private float lastX, lastY;

    public DraggableImageView(Context context) {
        super(context);
    }

    /** Adds the overlay on top and returns its index. */
    public int addOverlay(FrameOverlay overlay) {
        overlays.add(overlay);
        invalidate();
        return overlays.size() - 1;
    }

    /**
     * index must be one that addOverlay returned and that is still present, or List.set throws
     * IndexOutOfBoundsException.
     */
    public void replaceOverlay(FrameOverlay overlay, int index) {
        overlays.set(index, overlay);
        invalidate();
    }

    /** Removes the top overlay, if any. */
    public void undoOverlay() {
        // This does not redraw; the removal shows on the next invalidate, such as one from
        // updateOverlays.
        if (!overlays.isEmpty()) overlays.remove(overlays.size() - 1);
    }

    public void updateOverlays() {
        invalidate();
    }

    public List<FrameOverlay> getOverlayList() {
        return overlays;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (FrameOverlay overlay : overlays) canvas.drawBitmap(overlay.getBitmap(), overlay.getMatrix(), null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (overlays.isEmpty()) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            overlays.get(overlays.size() - 1).getMatrix().postTranslate(event.getX() - lastX, event.getY() - lastY);
            invalidate();
        }
        // The position is recorded on every action, including ACTION_DOWN, so the first move is
        // measured from where the finger landed: down at (10,10) and a move to (15,12) shift the
        // overlay by (5,2).
        lastX = event.getX();
        lastY = event.getY();
        // Every touch is consumed while overlays exist, so the MOVE events of the gesture keep
        // arriving.
        return true;
    }
}
