/*
 * Robolectric tests for PhotoEditorActivity with native graphics. open() builds the activity from
 * an intent holding the title plus an optional URL or bitmap. Static helpers idle the looper while
 * background work finishes, walk view trees, tap popup menu items through WindowManagerGlobal's
 * window roots, press dialog buttons, and pass the results of the screens the editor starts
 * (cropper, text editor, stickers) back to it. The tests cover loading, camera and gallery input,
 * saving and sharing, layers with undo, filter and effect panels, brush, shape and eraser
 * settings, exit and save prompts, and output file names.
 */
package com.evdenia.sections.photoeditor.editor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.evdenia.islamicnewyear.R;
import com.evdenia.sections.photoeditor.editor.stickers.StickerActivity;
import com.evdenia.sections.photoeditor.editor.text.TextEditorActivity;
import com.google.android.appsupport.CropImageActivity;
import com.google.android.appsupport.e9;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;

import ja.burhanrashid52.photoeditor.DrawingView;
import ja.burhanrashid52.photoeditor.shape.ShapeType;

@RunWith(RobolectricTestRunner.class)
// ImageView decodes file and content addresses only with native graphics
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorActivityTest {

    /** FileProvider keeps its roots in a static cache, and each test has its own folders. */
    @Before
    public void forgetFileProviderRoots() {
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Ten rounds of draining the main looper and sleeping 30 ms, about 300 ms in all, so results
     * posted by background threads can arrive and run.
     */
    static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException ignored) {
            }
        }
    }

    /**
     * A 40 by 30 solid green bitmap; tests check the width of 40 to confirm this picture loaded.
     */
    static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        return bitmap;
    }

    static PhotoEditorActivity open(String url, Bitmap bitmap) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class).putExtra("BUNDLE_KEY_SCREEN_TITLE", "Photo Editor");
        if (url != null) intent.putExtra("BUNDLE_KEY_URL", url);
        if (bitmap != null) intent.putExtra("BUNDLE_KEY_BITMAP", bitmap);
        return Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
    }

    /**
     * Depth-first and pre-order, so it returns the first match in layout order, which can be the
     * root itself; it returns null if nothing matches.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the button, then the popup menu's item. */
    static void menu(PhotoEditorActivity activity, int button, int item) {
        activity.findViewById(button).performClick();
        idle();
        // The last root in mViews is the most recently added window, which these tests take to be
        // the popup the button click just opened.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        ListView list = find(roots.get(roots.size() - 1), ListView.class);
        // The loop clicks every item whose id matches, and clicks none if no item matches.
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            if (((MenuItem) list.getAdapter().getItem(p)).getItemId() == item) list.performItemClick(null, p, p);
        }
        idle();
    }

    static void dialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    static File pngFile(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(png(picture()));
        }
        return file;
    }

    /** Hands the started request's result back to the editor. */
    static void result(PhotoEditorActivity editor, ShadowActivity.IntentForResult request, Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        shadowOf(editor).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    /** Runs the crop screen the editor opened and returns its result to the editor. */
    static void crop(PhotoEditorActivity editor) {
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // 368 is the request code the editor uses to start the cropper; crop() fails if a
        // different screen was started first.
        assertEquals(368, request.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        // Clicks the first Button found in the cropper's view tree to accept the crop.
        find(cropper.getWindow().getDecorView(), Button.class).performClick();
        result(editor, request, cropper);
    }

    /**
     * A panel counts as shown when its top is constrained to the parent's top.
     */
    static boolean shown(PhotoEditorActivity activity, int panel) {
        return ((ConstraintLayout.LayoutParams) activity.findViewById(panel).getLayoutParams()).topToTop == ConstraintLayout.LayoutParams.PARENT_ID;
    }

    static ViewGroup library(PhotoEditorActivity activity) {
        // The first child of mPhotoEditorView holds the layers. After loading it has 3 children,
        // and each added emoji, image, sticker or text adds one more.
        return (ViewGroup) activity.mPhotoEditorView.getChildAt(0);
    }

    @Test
    public void opensBitmapFileAndUrl() throws Exception {
        assertNotNull(open(null, picture()).mPhotoEditorView.getBitmap());
        // The file is named .jpg but holds PNG bytes, so the decoder must go by the content and
        // not the extension.
        assertEquals(40, open(pngFile("photo.jpg").getPath(), null).mPhotoEditorView.getBitmap().getWidth());
        // Port 0 makes the system choose a free port; the URL below reads it back from the server
        // address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] body = png(picture());
        server.createContext("/p.png", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            PhotoEditorActivity activity = open("http://127.0.0.1:" + server.getAddress().getPort() + "/p.png", null);
            // Downloading runs off the main thread, so the test idles up to 20 rounds, about 6 s,
            // until the bitmap appears.
            for (int i = 0; i < 20 && activity.mPhotoEditorView.getBitmap() == null; i++) idle();
            assertNotNull(activity.mPhotoEditorView.getBitmap());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void capturesThroughCameraAndCropperFromTheStart() throws Exception {
        e9 start = Robolectric.setupActivity(e9.class);
        ListView drawer = start.findViewById(R.id.drawerList);
        for (int p = 0; p < drawer.getCount(); p++) {
            if ("Photo Editor".equals(drawer.getItemAtPosition(p))) drawer.performItemClick(null, p, p);
        }
        Intent intent = shadowOf(start).getNextStartedActivity();
        PhotoEditorActivity activity = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        // Opened with the intent from the "Photo Editor" drawer entry, the editor starts the
        // camera at once.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera Uri path starts with "/cache/", and the test writes the photo under
        // getCacheDir with the rest of that path; this is where the editor will read it back.
        try (OutputStream out = new FileOutputStream(new File(activity.getCacheDir(), output.getPath().substring("/cache/".length())))) {
            out.write(png(picture()));
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        crop(activity);
        assertNotNull(activity.mPhotoEditorView.getBitmap());
        // The base photo is in place and no layer has been added, so there are 3 children.
        assertEquals(3, library(activity).getChildCount());
    }

    @Test
    public void addsOwnImageThroughGalleryAndCropper() throws Exception {
        PhotoEditorActivity activity = open(null, picture());
        activity.findViewById(R.id.btnAddYourImage).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pngFile("picked.png"))));
        idle();
        crop(activity);
        // The cropped gallery image is added as a fourth layer, and the editor stays open.
        assertEquals(4, library(activity).getChildCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void savesAndShares() {
        PhotoEditorActivity activity = open(null, picture());
        activity.findViewById(R.id.fabSaveImage).performClick();
        idle();
        File[] saved = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        // Saving writes exactly one PNG named IMG_ followed by some text, and keeps the result in
        // currentBitmap.
        assertTrue(saved[0].getName().matches("IMG_.*\\.png"));
        assertNotNull(activity.currentBitmap);
        activity.findViewById(R.id.fabShareImage).performClick();
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing starts a chooser that wraps the share intent, whose stream is a content Uri and
        // not a file path; afterwards the editor finishes.
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emojiUndoAndRedo() {
        PhotoEditorActivity activity = open(null, picture());
        menu(activity, R.id.toolsActionMenu, R.id.menuEmoji);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        // Item 0 of the emoji dialog adds one layer, which undo removes and redo brings back.
        assertEquals(4, library(activity).getChildCount());
        activity.findViewById(R.id.btnUndo).performClick();
        assertEquals(3, library(activity).getChildCount());
        activity.findViewById(R.id.btnRedo).performClick();
        assertEquals(4, library(activity).getChildCount());
    }

    @Test
    public void imageFilterGoesToTheLibrarysGlView() {
        Bitmap original = picture();
        PhotoEditorActivity activity = open(null, original);
        menu(activity, R.id.filtersActionMenu, R.id.menuImageFilters);
        assertTrue(shown(activity, R.id.rvFilterView));
        ((RecyclerView) activity.findViewById(R.id.rvFilterView)).findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(activity.mFiltersApplied);
        // A filter from the filter list leaves currentBitmap as the same original object and only
        // turns on mFiltersApplied and shows the library's second child.
        assertSame(original, activity.currentBitmap);
        assertEquals(View.VISIBLE, library(activity).getChildAt(1).getVisibility());
        // Back closes an open panel instead of the screen.
        activity.onBackPressed();
        assertFalse(shown(activity, R.id.rvFilterView));
    }

    @Test
    public void effectPanelsDrawOnTheBitmap() {
        // Each row holds the menu item, the panel it opens, and the colour expected at pixel (0,0)
        // after the panel's first entry is tapped.
        int[][] panels = {{R.id.menuCropMaskFilters, R.id.rvMaskView, Color.TRANSPARENT},
                {R.id.menuFrameBorderFilters, R.id.rvFrameBorderView, Color.WHITE},
                {R.id.menuSpecialFilters, R.id.rvSpecialFilterView, Color.rgb(150, 150, 150)},
                {R.id.btnOverlays, R.id.rvOverlayView, Color.rgb(64, 225, 0)}};
        for (int[] panel : panels) {
            PhotoEditorActivity activity = open(null, picture());
            menu(activity, R.id.filtersActionMenu, panel[0]);
            assertTrue(shown(activity, panel[1]));
            ((RecyclerView) activity.findViewById(panel[1])).findViewHolderForAdapterPosition(0).itemView.performClick();
            int pixel = activity.mPhotoEditorView.getBitmap().getPixel(0, 0);
            // Compares the four bytes blue, green, red and alpha one by one, each within 2; for
            // Color.rgb(64, 225, 0) that means alpha 255, red 64, green 225, blue 0.
            for (int shift = 0; shift < 32; shift += 8) {
                assertEquals((panel[2] >>> shift) & 255, (pixel >>> shift) & 255, 2);
            }
        }
    }

    @Test
    public void textRoundTrip() {
        PhotoEditorActivity activity = open(null, picture());
        menu(activity, R.id.toolsActionMenu, R.id.menuText);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        TextEditorActivity editor = Robolectric.buildActivity(TextEditorActivity.class, request.intent).setup().get();
        EditText input = find(editor.getWindow().getDecorView(), EditText.class);
        input.setText("Happy New Year");
        ViewGroup form = (ViewGroup) input.getParent();
        // Depends on the order of the text form's children: boxes 1, 3 and 4 are ticked, then
        // children 6, 7's third child, and 8 are clicked; together these give red, underlined,
        // struck-through, bold text in a non-default typeface.
        for (int box : new int[]{1, 3, 4}) ((CheckBox) form.getChildAt(box)).setChecked(true);
        form.getChildAt(6).performClick();
        ((ViewGroup) form.getChildAt(7)).getChildAt(2).performClick();
        form.getChildAt(8).performClick();
        result(activity, request, editor);
        // The text is the first added layer, so it sits at child index 3.
        TextView text = library(activity).getChildAt(3).findViewById(ja.burhanrashid52.photoeditor.R.id.tvPhotoEditorText);
        assertEquals("Happy New Year", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertEquals(Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG, text.getPaintFlags() & (Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG));
        assertNotSame(Typeface.DEFAULT, text.getTypeface());
        assertTrue(text.getTypeface().isBold());
    }

    @Test
    public void stickerRoundTrip() {
        PhotoEditorActivity activity = open(null, picture());
        menu(activity, R.id.toolsActionMenu, R.id.menuStickers);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        StickerActivity stickers = Robolectric.buildActivity(StickerActivity.class, request.intent).setup().get();
        ListView list = find(stickers.getWindow().getDecorView(), ListView.class);
        list.performItemClick(null, 0, 0);
        result(activity, request, stickers);
        // The sticker is added after a background step, so the test idles until the layer count
        // changes from 3, for at most 20 rounds.
        for (int i = 0; i < 20 && library(activity).getChildCount() == 3; i++) idle();
        assertEquals(4, library(activity).getChildCount());
    }

    @Test
    public void brushAndShapes() {
        PhotoEditorActivity activity = open(null, picture());
        DrawingView drawing = (DrawingView) library(activity).getChildAt(2);
        menu(activity, R.id.toolsActionMenu, R.id.menuBrush);
        assertTrue(drawing.isDrawingEnabled());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        assertEquals(Color.BLUE, drawing.getCurrentShapeBuilder().getShapeColor());
        assertEquals(25f, drawing.getCurrentShapeBuilder().getShapeSize(), 0);
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        menu(activity, R.id.toolsActionMenu, R.id.menuShapes);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idle();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SeekBar.class).setProgress(40);
        // Choosing the shape type and size keeps the brush colour set before.
        assertSame(ShapeType.Oval.INSTANCE, drawing.getCurrentShapeBuilder().getShapeType());
        assertEquals(40f, drawing.getCurrentShapeBuilder().getShapeSize(), 0);
        assertEquals(Color.BLUE, drawing.getCurrentShapeBuilder().getShapeColor());
    }

    @Test
    public void eraserKeepsAMinimumOf10() {
        PhotoEditorActivity activity = open(null, picture());
        menu(activity, R.id.toolsActionMenu, R.id.menuEraser);
        SeekBar size = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SeekBar.class);
        size.setProgress(4);
        // A progress of 4 gives an eraser size of 10, since any value below 10 is raised to 10; 25
        // is used as it is.
        assertEquals(10f, activity.mPhotoEditorView.getTzPhotoEditor().getEraserSize(), 0);
        size.setProgress(25);
        assertEquals(25f, activity.mPhotoEditorView.getTzPhotoEditor().getEraserSize(), 0);
    }

    @Test
    public void exitPromptButtons() {
        PhotoEditorActivity activity = open(null, picture());
        activity.findViewById(R.id.imgClose).performClick();
        idle();
        // Positive keeps the editor open, neutral saves one picture and finishes, and negative
        // finishes.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        idle();
        dialogButton(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(activity.isFinishing());
        assertEquals(1, activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles().length);
        PhotoEditorActivity other = open(null, picture());
        other.onBackPressed();
        idle();
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(other.isFinishing());
    }

    @Test
    public void saveBeforeFilterPromptSaveDiscardAndCancel() {
        Bitmap original = picture();
        PhotoEditorActivity activity = open(null, original);
        activity.onEmojiSelected("\u2B50");
        menu(activity, R.id.filtersActionMenu, R.id.menuSpecialFilters);
        // An unsaved emoji makes opening an effect panel ask first. Negative cancels: the panel
        // stays hidden and the emoji layer stays.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(shown(activity, R.id.rvSpecialFilterView));
        assertEquals(4, library(activity).getChildCount());
        menu(activity, R.id.filtersActionMenu, R.id.menuSpecialFilters);
        // Neutral drops the emoji and opens the panel on the original bitmap.
        dialogButton(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(shown(activity, R.id.rvSpecialFilterView));
        assertEquals(3, library(activity).getChildCount());
        assertSame(original, activity.mPhotoEditorView.getBitmap());
        activity.onBackPressed();
        activity.onEmojiSelected("\u2B50");
        menu(activity, R.id.filtersActionMenu, R.id.menuSpecialFilters);
        // Positive flattens the emoji into currentBitmap, shows that bitmap and opens the panel.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shown(activity, R.id.rvSpecialFilterView));
        assertEquals(3, library(activity).getChildCount());
        assertSame(activity.currentBitmap, activity.mPhotoEditorView.getBitmap());
        activity.onBackPressed();
        activity.onFilterSelected(ja.burhanrashid52.photoeditor.PhotoFilter.SEPIA);
        menu(activity, R.id.filtersActionMenu, R.id.menuCropMaskFilters);
        Bitmap saved = activity.currentBitmap;
        // With only a filter applied, neutral returns the view to the bitmap saved before the
        // filter, clears mFiltersApplied, and nulls currentBitmap.
        dialogButton(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(shown(activity, R.id.rvMaskView));
        assertSame(saved, activity.mPhotoEditorView.getBitmap());
        assertFalse(activity.mFiltersApplied);
        assertNull(activity.currentBitmap);
    }

    @Test
    public void failedFlatteningReachesSaveBitmapCallbackOnFailure() {
        // "CAPTURE_IMAGE" without a camera result leaves no base bitmap, so flattening the emoji
        // fails and the failure toast appears.
        PhotoEditorActivity activity = open("CAPTURE_IMAGE", null);
        activity.onEmojiSelected("\u2B50");
        activity.findViewById(R.id.fabSaveImage).performClick();
        idle();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Something went wrong.", ShadowToast.getTextOfLatestToast());
        assertNull(activity.currentBitmap);
    }

    @Test
    public void outputFileNameKeepsTheFilesNameAsPng() throws Exception {
        PhotoEditorActivity activity = open(pngFile("holiday.jpg").getPath(), null);
        activity.findViewById(R.id.fabSaveImage).performClick();
        idle();
        // The saved file keeps the source file's name but ends in .png.
        assertTrue(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "holiday.png").exists());
    }
}
