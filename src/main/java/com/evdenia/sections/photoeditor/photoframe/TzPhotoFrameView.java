/*
 * Extends the photo editor view with a DraggableImageView that holds a stack of frame overlays.
 * addBitmap pushes an overlay as the next step, undo pops the latest step, and removeAll calls
 * undo until the step count reaches zero. overlayCount and indexMap are the shared state: the
 * count is the current step number, and the map records the index the draggable view returned for
 * each step, so that an add at a step already in the map replaces that overlay instead of
 * appending. getImageOverlayCount reads the draggable view's own list, not overlayCount.
 */
package com.evdenia.sections.photoeditor.photoframe;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.google.android.appsupport.FrameOverlay;
import com.evdenia.sections.photoeditor.editor.TzPhotoEditorView;

import java.util.HashMap;

public class TzPhotoFrameView extends TzPhotoEditorView {

    private DraggableImageView draggableView;

    // Maps an overlay step number to the index returned when that overlay was added
    private HashMap<Integer, Integer> indexMap = new HashMap<>();

    /**
     * Number of overlay steps currently applied; steps are numbered from 1.
     */
    private int overlayCount  = 0;

    public TzPhotoFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        draggableView = new DraggableImageView(getContext());
        draggableView.setId(4);
        draggableView.setAdjustViewBounds(true);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        if(attrs != null){
            // Only attribute index 0 of the styleable is read, as a drawable, and recycle returns
            // the TypedArray before the drawable is used.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ja.burhanrashid52.photoeditor.R.styleable.PhotoEditorView);
            Drawable drawable = typedArray.getDrawable(0);
            typedArray.recycle();
            if(drawable != null){
                draggableView.setImageDrawable(drawable);
            }
        }


        // Index 0 places the view first among the children, so the superclass's other children
        // draw over it.
        addView(draggableView, 0, layoutParams);
    }


    public void addBitmap(Bitmap overlayBitmap) {
        if (overlayBitmap != null) {
            FrameOverlay overlay = new FrameOverlay(overlayBitmap);

            // The count is raised before the map lookup, so the first overlay is step 1 and step
            // n's index is stored under key n.
            ++overlayCount;

            if (indexMap.containsKey(overlayCount)) {
                draggableView.replaceOverlay(overlay, indexMap.get(overlayCount));
            } else {
                int index = draggableView.addOverlay(overlay);
                indexMap.put(overlayCount, index);
            }
        }
    }

    public void removeAll()
    {
        // Ends because each undo lowers overlayCount by one; at zero it does nothing.
        while(overlayCount>0)
            undo();
    }
    /**
     * Has no lower bound of its own: called at zero it still undoes on the draggable view and
     * drives the count negative, so callers check the count first, as removeAll does.
     */
    public void undo() {
        draggableView.undoOverlay();
        indexMap.remove(overlayCount);
        // The key was just removed, so this test is true and updateOverlays runs on every undo.
        if (!indexMap.containsKey(overlayCount)) {
            draggableView.updateOverlays();
        }
        draggableView.invalidate();
        // Lowered last so that the map key removed above is the step being undone.
        --overlayCount;
    }

    public DraggableImageView getDraggableImageView() {
        return draggableView;
    }

    /**
     * A null list from the draggable view counts as zero overlays.
     */
    public int getImageOverlayCount() {
        if(draggableView.getOverlayList()!=null)
            return draggableView.getOverlayList().size();
        else
            return 0;
    }
}
