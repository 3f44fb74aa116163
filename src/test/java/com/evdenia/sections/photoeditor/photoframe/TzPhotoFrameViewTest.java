/*
 * Checks that TzPhotoFrameView keeps image overlays as a stack. A null bitmap adds nothing, undo
 * removes the newest overlay, a new bitmap is appended at the end, and removeAll empties the list
 * even when called again on an empty frame.
 */
package com.evdenia.sections.photoeditor.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TzPhotoFrameViewTest {

    @Test
    public void overlaysStackAndUndoInReverse() {
        TzPhotoFrameView frame = new TzPhotoFrameView(RuntimeEnvironment.getApplication(), null);
        Bitmap first = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Bitmap second = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        frame.addBitmap(first);
        // Null is ignored, so only the two real bitmaps count.
        frame.addBitmap(null);
        frame.addBitmap(second);
        assertEquals(2, frame.getImageOverlayCount());
        frame.undo();
        assertEquals(1, frame.getImageOverlayCount());
        // Undo removed the newest overlay, so only the first remains at index 0.
        assertSame(first, frame.getDraggableImageView().getOverlayList().get(0).getBitmap());
        frame.addBitmap(second);
        assertSame(second, frame.getDraggableImageView().getOverlayList().get(1).getBitmap());
        frame.removeAll();
        assertEquals(0, frame.getImageOverlayCount());
        // A second removeAll on an empty frame leaves the count at 0.
        frame.removeAll();
        assertEquals(0, frame.getImageOverlayCount());
    }
}
