/*
 * Runs the photo editing screen: it loads a starting image from a URL, a local file, a passed
 * bitmap or a capture request, then lets the user layer text, stickers, emoji, shapes, brush
 * strokes and filters over it through TzPhotoEditorView. Two popup menus open the tools and five
 * sliding RecyclerView panels, and the text, sticker and crop screens report back through
 * onActivityResult. The shared currentBitmap and mFiltersApplied fields hold the last saved base
 * image and whether a filter has changed it since then. Opening a filter panel while edits or
 * filters are pending first shows a Save/Discard dialog that updates both fields. Saving writes a
 * PNG and reloads it as the new base; sharing and Save&Exit then close the screen.
 */
package com.evdenia.sections.photoeditor.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.google.android.appsupport.AppController;
import com.google.android.appsupport.BaseActivity;
import com.google.android.appsupport.ConfirmDialog;
import com.google.android.appsupport.ConfirmDialogListener;
import com.google.android.appsupport.FilterListener;
import com.google.android.appsupport.FontLoader;
import com.google.android.appsupport.FrameBorderAdapter;
import com.google.android.appsupport.ImageCropper;
import com.google.android.appsupport.ImageFilterAdapter;
import com.google.android.appsupport.ItemSelectListener;
import com.google.android.appsupport.MaskAdapter;
import com.google.android.appsupport.OverlayAdapter;
import com.google.android.appsupport.SaveResultCallback;
import com.google.android.appsupport.Section;
import com.google.android.appsupport.ShapeSettings;
import com.google.android.appsupport.ShapeType;
import com.google.android.appsupport.ShareData;
import com.google.android.appsupport.SpecialEffectAdapter;
import com.google.android.appsupport.TextEditorData;
import com.evdenia.islamicnewyear.R;
import com.evdenia.sections.photoeditor.editor.stickers.StickerActivity;
import com.evdenia.sections.photoeditor.editor.text.TextEditorActivity;
import com.evdenia.widget.floatingmenu.FloatingActionButton;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoFilter;
import ja.burhanrashid52.photoeditor.TextStyleBuilder;
import ja.burhanrashid52.photoeditor.ViewType;

import java.io.File;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

public class PhotoEditorActivity extends BaseActivity implements OnPhotoEditorListener,
        View.OnClickListener,
        ShapeFragment.OnShapeChangeListener,
        EraserFragment.OnEraserSizeChangeListener,
        EmojiFragment.OnEmojiSelectListener, FilterListener {

    /**
     * Request codes matched in onActivityResult, so each child screen or crop flow needs its own
     * value. RC_CUTOUT results are read through ImageCropper here and are then also handed on to
     * the image picker handler at the end of onActivityResult.
     */
    private static final int RC_TEXT_EDITOR = 54;
    private static final int RC_SELECT_STICKER = 56;
    private static final int RC_CROP_IMAGE = 4;
    private static final int RC_CUTOUT = 368;

    public static Typeface mSelectedTypeface;
    /**
     * The text view passed to editText when the text editor returns in edit mode. Because it is
     * static, every instance of this activity reads the same reference.
     */
    public static View mSelectedTextView;

    private ConstraintLayout mRootView;
    /**
     * Visibility flags for the five slide-in panels. Each toggle method sets its own flag after
     * the layout change, and closeActiveFilter reads them to find the panel to hide. onBackPressed
     * relies on closeActiveFilter to decide between closing a panel and asking to exit.
     */
    private boolean mFilterVisible;
    private boolean mMaskVisible;
    private boolean mFrameBorderVisible;
    private boolean mSpecialEffectVisible;
    private boolean mOverlayVisible;
    /**
     * Path or URL of the image being edited, taken from the launch extras. A value starting with
     * CAPTURE_IMAGE makes the next cropped image replace the source, after which it is cleared so
     * later images are added as layers instead. A successful save replaces it with the saved
     * file's path, and getOutputFileName then reuses that file's name.
     */
    private String imageLocalAbsPath;
    FloatingActionButton btnFilters;
    FloatingActionButton btnTools;
    TzPhotoEditorView mPhotoEditorView;

    private RecyclerView mFilterRecyclerView, mFrameBorderRecView;
    /**
     * Shared by all five toggle methods. Each call re-clones it from mRootView, so it starts from
     * the live layout and not from the edits of the previous toggle.
     */
    private ConstraintSet mConstraintSet = new ConstraintSet();
    private ShapeFragment shapeFragment;
    private EraserFragment eraserFragment;
    private EmojiFragment emojiFragment;
    /**
     * Brush and shape settings. startDrawingMode only swaps the shape type, so the color, opacity
     * and size chosen in ShapeFragment carry over from one drawing tool to the next.
     */
    private ShapeSettings drawingShapeSettings;
    private String screenTitle = "Photo Editor";
    private RecyclerView mMaskRecyclerView, mSepcialEffectsRecView, mOverlayRecView;

    /**
     * Keeps the new settings so the next startDrawingMode builds on them, and applies them to the
     * editor at once so the stroke in progress uses them.
     */
    @Override
    public void onShapeChanged(ShapeSettings shape) {
        drawingShapeSettings = shape;
        mPhotoEditorView.getTzPhotoEditor().setShape(drawingShapeSettings);
    }

    @Override
    public void onEmojiSelected(String emojiUnicode) {
        mPhotoEditorView.getTzPhotoEditor().addEmoji(emojiUnicode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppController.getInstance().getAppHelper().initActivity(this);

        setContentView(R.layout.activity_edit_image);
        BaseActivity.logTag = PhotoEditorActivity.class.getSimpleName();
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras, because getExtras() returns null when there are
        // none and these reads would then throw. The title extra overwrites the default "Photo
        // Editor", and Bundle.getString returns null when the key is absent.
        screenTitle = extras.getString("BUNDLE_KEY_SCREEN_TITLE");

        ((FloatingActionButton) findViewById(R.id.fabSaveImage)).setOnClickListener(this);
        ((FloatingActionButton) findViewById(R.id.fabShareImage)).setOnClickListener(this);
        (findViewById(R.id.btnAddYourImage)).setOnClickListener(this);

        btnFilters = ((FloatingActionButton) findViewById(R.id.filtersActionMenu));
        btnFilters.setOnClickListener(this);

        btnTools = ((FloatingActionButton) findViewById(R.id.toolsActionMenu));
        btnTools.setOnClickListener(this);

        ((FloatingActionButton) findViewById(R.id.btnUndo)).setOnClickListener(this);
        ((FloatingActionButton) findViewById(R.id.btnRedo)).setOnClickListener(this);

        ((FloatingActionButton) findViewById(R.id.imgClose)).setOnClickListener(this);

        mMaskRecyclerView = (RecyclerView) findViewById(R.id.rvMaskView);
        mFrameBorderRecView = (RecyclerView) findViewById(R.id.rvFrameBorderView);
        mFilterRecyclerView = (RecyclerView) findViewById(R.id.rvFilterView);
        mSepcialEffectsRecView = (RecyclerView) findViewById(R.id.rvSpecialFilterView);
        mOverlayRecView = (RecyclerView) findViewById(R.id.rvOverlayView);
        mRootView = findViewById(R.id.rootView);
        mRootView.setBackgroundResource(R.drawable.checkerbg);
        imageLocalAbsPath = extras.getString("BUNDLE_KEY_URL");
        // The bitmap extra is read even when a path is also given. It becomes the displayed source
        // only when the path is null, but in every case it is the image that Discard in
        // FilterSaveDialogListener restores.
        currentBitmap = extras.getParcelable("BUNDLE_KEY_BITMAP");

        // Starting brush: red, opacity 100, size 25. ShapeFragment is configured with these
        // settings below, so its controls open on the same values.
        drawingShapeSettings = new ShapeSettings()
                .withColor(Color.RED)
                .withOpacity(100)
                .withSize(25)
                .withShapeType(ShapeType.BRUSH);

        emojiFragment = new EmojiFragment();
        emojiFragment.setEmojiListener(this);

        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView. Each of the five panels lists its items vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mFilterRecyclerView.setLayoutManager(layoutManager);

        // Each adapter receives the activity as its context and as a FilterListener. That
        // interface's getEditorBitmap, setEditorBitmap and onFilterSelected are implemented
        // further down in this class.
        ImageFilterAdapter filterSocket = new ImageFilterAdapter(this, this);
        mFilterRecyclerView.setAdapter(filterSocket);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mMaskRecyclerView.setLayoutManager(layoutManager2);
        MaskAdapter borderSocket = new MaskAdapter(this, this);
        mMaskRecyclerView.setAdapter(borderSocket);

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mFrameBorderRecView.setLayoutManager(layoutManager3);
        FrameBorderAdapter frameBorderSock = new FrameBorderAdapter(this, this);
        mFrameBorderRecView.setAdapter(frameBorderSock);

        LinearLayoutManager layoutManager4 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mSepcialEffectsRecView.setLayoutManager(layoutManager4);
        SpecialEffectAdapter socket4 = new SpecialEffectAdapter(this, this);
        mSepcialEffectsRecView.setAdapter(socket4);

        LinearLayoutManager layoutManager5 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mOverlayRecView.setLayoutManager(layoutManager5);
        OverlayAdapter socket5 = new OverlayAdapter(this, this);
        mOverlayRecView.setAdapter(socket5);

        mPhotoEditorView = findViewById(R.id.photoEditorView);
        // The listener is registered before any image or view is added, so the add, remove and
        // change callbacks below see every view.
        mPhotoEditorView.getTzPhotoEditor().setOnPhotoEditorListener(this);
        shapeFragment = new ShapeFragment(this);
        shapeFragment.configure(this, drawingShapeSettings);

        eraserFragment = new EraserFragment(this);
        // The editor reports the eraser size as a float, and the cast truncates it. For example,
        // 25.7 configures the fragment with 25.
        eraserFragment.configure(PhotoEditorActivity.this, (int) mPhotoEditorView.getTzPhotoEditor().getEraserSize());

        // Source image precedence: an http URL is loaded through Glide, a CAPTURE_IMAGE value
        // opens a capture section, and any other path is shown as a local file. Only when there is
        // no path at all is the bitmap extra used; otherwise an error is logged.
        if (mPhotoEditorView.getSource() != null) {
            if (imageLocalAbsPath != null) {
                // Glide loads the image into the source view asynchronously, so the source has no
                // bitmap until that load completes.
                if (imageLocalAbsPath.trim().startsWith("http")) {
                    ((RequestBuilder) Glide.with(this).load(imageLocalAbsPath)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(mPhotoEditorView.getSource());
                } else if (imageLocalAbsPath.trim().startsWith("CAPTURE_IMAGE")) {
                    // The source stays empty at this point. The CAPTURE_IMAGE checks in
                    // onActivityResult and in the picker callbacks handle what follows.
                    super.openSection(3, screenTitle);
                } else {
                    // FileProvider turns the file into a content Uri under the authority package
                    // name + ".fileprovider". getUriForFile throws IllegalArgumentException if the
                    // file lies outside the paths configured for that provider.
                    Uri photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(imageLocalAbsPath));
                    mPhotoEditorView.getSource().setImageURI(photoUri);
                }
            } else {
                if (currentBitmap != null) {
                    mPhotoEditorView.getSource().setImageBitmap(currentBitmap);
                } else {
                    AppController.getInstance().getLogger().logError(logTag, "imageLocalAbsPath is null");
                }

            }
        } else {
            AppController.getInstance().getLogger().logError(logTag, "mPhotoEditorView.getSource() is null");
        }

        setupAds();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public int getAdContainerId() {
        return R.id.LinearLayout_adViewContainer;
    }

    @Override
    public String getScreenTitle() {
        return screenTitle;
    }

    @Override
    public void onEditTextChangeListener(View rootView, String text, int colorCode) {
    }

    /**
     * The add, remove and view-change callbacks only log. They keep no state, so removing a view
     * does not change mFiltersApplied or currentBitmap.
     */
    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
        Log.d(logTag, "onAddViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
        Log.d(logTag, "onRemoveViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {
        Log.d(logTag, "onStartViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {
        Log.d(logTag, "onStopViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    @Override
    public void onTouchSourceImage(MotionEvent event) {
    }

    /**
     * A null argument opens the editor for a new, empty text. The "PAYLOAD" key must match the key
     * onActivityResult reads when RC_TEXT_EDITOR comes back.
     */
    private void openTextEditor(TextEditorData textEditorData) {
        if (textEditorData == null) {
            textEditorData = new TextEditorData();
        }
        Intent intent = new Intent(this, TextEditorActivity.class);
        intent.putExtra("PAYLOAD", textEditorData);
        startActivityForResult(intent, RC_TEXT_EDITOR);
    }

    @Override
    public void onClick(View v) {
        // The click effect runs for every button before the switch, including buttons whose action
        // checkHasImage then refuses.
        AppController.getInstance().getCommonUtils().applyClickEffect(v, 5);
        switch (v.getId()) {

            case R.id.fabSaveImage:
                // checkHasImage returns false and shows a message or the save dialog itself, so
                // nothing is written when there is no image.
                if (checkHasImage()) {
                    String fileName = getOutputFileName();
                    PhotoEditor
                            .OnSaveListener onSaveListener = new PhotoEditor.OnSaveListener() {
                        @Override
                        public void onSuccess(final String imagePath) {
                            // After the save, the written file becomes the new base image: it is
                            // decoded, shown as the source, and the filter flag is reset. A
                            // following filter panel therefore opens without the save prompt, as
                            // long as the editor cache is empty.
                            imageLocalAbsPath = imagePath;
                            currentBitmap = BitmapFactory.decodeFile(imagePath);
                            mPhotoEditorView.getSource().setImageBitmap(currentBitmap);
                            showMessage(16, "Image Saved Successfully");
                            mFiltersApplied = false;
                        }

                        @Override
                        public void onFailure(Exception e) {
                            showMessage(16, "Failed to save Image");
                        }
                    };
                    // Saving runs asynchronously. Only the listener above updates the screen, and
                    // a failure leaves all state as it was.
                    saveImage(fileName, mPhotoEditorView.getTzPhotoEditor(), onSaveListener);
                }
                break;

            case R.id.fabShareImage:
                if (checkHasImage()) {
                    String fileName = getOutputFileName();
                    PhotoEditor
                            .OnSaveListener onSaveListener1 = new PhotoEditor.OnSaveListener() {
                        @Override
                        public void onSuccess(final String imagePath) {
                            imageLocalAbsPath = imagePath;
                            currentBitmap = BitmapFactory.decodeFile(imagePath);
                            mPhotoEditorView.getSource().setImageBitmap(currentBitmap);
                            showMessage(16, "Image Saved Successfully");
                            mFiltersApplied = false;
                            // The share intent needs a content Uri, not a file path, so the saved
                            // file is wrapped through the same FileProvider authority used in
                            // onCreate.
                            Uri fileUri = FileProvider.getUriForFile(PhotoEditorActivity.this, getPackageName() + ".fileprovider", new File(imagePath));
                            ShareData sharingdata = new ShareData("Share via:", null, null, fileUri.toString(), "image/*", null, Section.SECTION_YOUR_CREATIONS_GALLERY.name());
                            AppController.getInstance().getCommonUtils().share(PhotoEditorActivity.this, sharingdata);
                            // The screen closes only after a successful save and share. On failure
                            // the user stays in the editor with a message.
                            finish();
                        }

                        @Override
                        public void onFailure(Exception e) {
                            showMessage(16, "Failed to save Image");
                        }
                    };
                    saveImage(fileName, mPhotoEditorView.getTzPhotoEditor(), onSaveListener1);
                }
                break;

            // Undo and redo are passed to the editor only when checkHasImage finds an image.
            case R.id.btnUndo:
                if (checkHasImage()) {
                    mPhotoEditorView.getTzPhotoEditor().undo();
                }
                break;
            case R.id.btnRedo:
                if (checkHasImage()) {
                    mPhotoEditorView.getTzPhotoEditor().redo();
                }
                break;

            case R.id.filtersActionMenu: {
                if (checkHasImage()) {
                    // Any open panel is closed before the menu is shown, so choosing a new panel
                    // never leaves two of them open at once.
                    closeActiveFilter();
                    showFiltersMenu(v);
                }
                break;
            }

            case R.id.imgClose: {
                // The close button goes through onBackPressed, so it first closes an open panel
                // and only then asks whether to exit.
                this.onBackPressed();
                break;
            }

            case R.id.toolsActionMenu: {
                if (checkHasImage()) {
                    closeActiveFilter();
                    showToolsMenu(v);
                }
                break;
            }

            case R.id.btnAddYourImage:
                // Opening a section to add an image does not require an existing image, so this
                // button skips checkHasImage.
                super.openSection(5, screenTitle);
                break;

        }
    }

    /**
     * Asks how to leave the editor. The button handlers follow the labels noted on them: Cancel
     * does nothing, Exit finishes without saving, and Save&Exit writes the image first and closes
     * only if the write succeeds.
     */
    private void confirmExitWithoutSaving() {
        ConfirmDialog.showDialog(this,
                getString(R.string.close_image_editor_warning_message),
                "Cancel",
                "Exit",
                "Save&Exit",
                new ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick(DialogFragment dialogInterface) {//Cancel

                    }

                    @Override
                    public void onNeutralClick(DialogFragment dialogInterface) {//Save&Exit
                        String fileName = getOutputFileName();
                        saveImage(
                                fileName,
                                mPhotoEditorView.getTzPhotoEditor(),
                                new PhotoEditor.OnSaveListener() {
                                    @Override
                                    public void onSuccess(final String imagePath) {
                                        // The tracker is told the activity finished right after
                                        // finish() is requested, and only on a successful save.
                                        finish();
                                        AppController.getInstance().getActivityTracker().onActivityFinished(PhotoEditorActivity.this, null);

                                    }

                                    @Override
                                    public void onFailure(Exception e) {
                                        showMessage(16, "Failed to save Image");
                                    }
                                }
                        );
                    }

                    @Override
                    public void onNegativeClick(DialogFragment dialogInterface) {//Exit
                        PhotoEditorActivity.this.finish();
                    }
                }
        );
    }

    /**
     * The output name is the current file's name when that file exists, otherwise the app's
     * default name, and its last extension is replaced by .png. Examples: "photo.jpg" becomes
     * "photo.png", "a.tar.gz" becomes "a.tar.png", "noext" becomes "noext.png", and ".hidden"
     * becomes ".png".
     */
    private String getOutputFileName() {
        String outputFileName;
        if (imageLocalAbsPath != null && (new File(imageLocalAbsPath)).exists()) {
            outputFileName = (new File(imageLocalAbsPath)).getName();
        } else {
            outputFileName = AppController.getInstance().getAppHelper().getDefaultFileName();
        }
        // Replace the current file extension with ".png"
        outputFileName = outputFileName.replaceFirst("[.][^.]+$", "")
                .concat(".png");
        return outputFileName;
    }

    /**
     * The fragment checks prevent a second show() of a dialog that is already added, which the
     * fragment manager rejects with an exception. Only the shape type is replaced; the other
     * settings stay. Drawing mode is switched on before the settings sheet opens.
     */
    private void startDrawingMode(ShapeType shapeType) {
        if (checkHasImage() && shapeFragment != null && !shapeFragment.isAdded() && !shapeFragment.isVisible() && !shapeFragment.isDetached()) {
            drawingShapeSettings = drawingShapeSettings.withShapeType(shapeType);
            shapeFragment.configure(this, drawingShapeSettings);
            mPhotoEditorView.getTzPhotoEditor().setBrushDrawingMode(true);
            shapeFragment.show(getSupportFragmentManager(), this.shapeFragment.getTag());
        }
    }

    /**
     * The filter panels menu. Choosing an item first closes any open panel, then asks the matching
     * toggle method to show its panel.
     */
    @SuppressLint("RestrictedApi")
    private void showFiltersMenu(View btnSettings) {
        PopupMenu deleteMenu = new PopupMenu(this, btnSettings);
        deleteMenu.getMenuInflater().inflate(R.menu.photoeditor_filters_popupmenu, deleteMenu.getMenu());
        deleteMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem itemClick) {
                switch (itemClick.getItemId()) {
                    // The image, frame border and special effect panels rely on the checkHasImage
                    // call in onClick. The crop mask and overlay items check again when they are
                    // chosen.
                    case R.id.menuImageFilters:

                        closeActiveFilter();
                        toggleImageFilters(true);
                        break;
                    case R.id.menuFrameBorderFilters:
                        closeActiveFilter();
                        toggleFrameBorderFilters(true);

                        break;
                    case R.id.menuCropMaskFilters:
                        if (checkHasImage()) {
                            closeActiveFilter();
                            toggleCropMaskFilters(true);
                        }
                        break;
                    case R.id.menuSpecialFilters: {
                        closeActiveFilter();
                        toggleSpecialFilters(true);
                        break;
                    }
                    case R.id.btnOverlays:
                        if (checkHasImage()) {
                            closeActiveFilter();
                            toggleOverlayFilters(true);
                        }
                        break;

                    default:
                        break;
                }
                return true;
            }
        });
        // PopupMenu hides item icons, so the menu is shown through MenuPopupHelper with forced
        // icons and end gravity. That is a restricted support API, which is why the method carries
        // the lint suppression.
        MenuPopupHelper menuPopupHelper = new MenuPopupHelper(this, (MenuBuilder) deleteMenu.getMenu(), btnSettings);
        menuPopupHelper.setForceShowIcon(true);
        menuPopupHelper.setGravity(Gravity.END);
        menuPopupHelper.show();
    }

    /**
     * Three outcomes. A bitmap in the view means there is an image. No bitmap but a non-empty
     * editor cache shows the save dialog. Otherwise it asks the user to pick a photo. Only the
     * first case returns true, so callers skip their action even if the user then saves.
     */
    private boolean checkHasImage() {
        boolean hasImage = false;

        if (mPhotoEditorView.getBitmap() != null) {
            hasImage = true;
        } else if (!mPhotoEditorView.getTzPhotoEditor().isCacheEmpty()) {
            // The callback ignores the result. The dialog only lets the user save or discard, and
            // the action they tapped has to be repeated.
            showSaveBeforeFilterDialog("Please save image", new SaveResultCallback() {
                @Override
                public void onResult(boolean result, Bitmap bitMap) {

                }
            });
        } else {
            showMessage(17,
                    "Please select photo by tap on camera button"
            );
        }

        return hasImage;
    }

    // Hides the visible filter panel, if any; returns true when one was closed
    private boolean closeActiveFilter() {
        if (mFilterVisible) {
            toggleImageFilters(false);
            return true;
        }
        if (mMaskVisible) {
            toggleCropMaskFilters(false);
            return true;
        }
        if (mOverlayVisible) {
            toggleOverlayFilters(false);
            return true;
        }
        if (mFrameBorderVisible) {
            toggleFrameBorderFilters(false);
            return true;
        }
        if (mSpecialEffectVisible) {
            toggleSpecialFilters(false);
            return true;
        }
        return false;
    }

    @SuppressLint("RestrictedApi")
    private void showToolsMenu(View btnSettings) {
        PopupMenu deleteMenu = new PopupMenu(this, btnSettings);
        deleteMenu.getMenuInflater().inflate(R.menu.photoeditor_tools_popupmenu, deleteMenu.getMenu());
        deleteMenu.setOnMenuItemClickListener(
                new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem itemClick) {
                        switch (itemClick.getItemId()) {
                            case R.id.menuText:
                                openTextEditor(null);
                                break;
                            case R.id.menuBrush: {
                                // The popup is dismissed before the next dialog opens, so it does
                                // not stay on screen behind the settings sheet or chooser.
                                deleteMenu.dismiss();

                                startDrawingMode(ShapeType.BRUSH);

                                break;
                            }
                            case R.id.menuShapes: {
                                deleteMenu.dismiss();
                                AppController
                                        .getInstance()
                                        .getDialogHelper()
                                        .showSingleChoiceDialog(
                                                PhotoEditorActivity.this,
                                                "Please select shape type:",
                                                new String[]{"Straight Line", "Oval or Circle", "Rectangle or Square"}, new ItemSelectListener() {
                                                    @Override
                                                    public void onItemSelected(int index, String shape) {
                                                        // The choice index follows the order of the array
                                                        // above: 0 is LINE, 1 is OVAL and 2 is RECTANGLE.
                                                        // Any other index starts no drawing mode.
                                                        if (index == 0) {
                                                            startDrawingMode(ShapeType.LINE);
                                                        } else if (index == 1) {
                                                            startDrawingMode(ShapeType.OVAL);
                                                        } else if (index == 2) {
                                                            startDrawingMode(ShapeType.RECTANGLE);
                                                        }
                                                    }
                                                }
                                        );

                                break;
                            }

                            case R.id.menuEraser: {
                                // The eraser needs an image. When there is none, the item is still
                                // reported as handled, since checkHasImage has already shown a
                                // message.
                                if (!checkHasImage()) {
                                    return true;
                                }

                                // Shows the eraser sheet only when it is not already added.
                                // Returning false instead reports the click as not handled.
                                if (eraserFragment != null && !eraserFragment.isAdded() && !eraserFragment.isVisible() && !eraserFragment.isDetached()) {
                                    eraserFragment.configure(PhotoEditorActivity.this, (int) mPhotoEditorView.getTzPhotoEditor().getEraserSize());
                                    eraserFragment.show(getSupportFragmentManager(), eraserFragment.getTag());
                                    break;
                                }
                                return false;
                            }

                            case R.id.menuEmoji: {

                                if (emojiFragment != null && !emojiFragment.isAdded() && !emojiFragment.isVisible() && !emojiFragment.isDetached()) {
                                    emojiFragment.show(getSupportFragmentManager(), emojiFragment.getTag());
                                    break;
                                }
                                return false;
                            }

                            case R.id.menuStickers:

                                // The sticker screen returns the chosen sticker's address under
                                // BUNDLE_KEY_URL, and the RC_SELECT_STICKER branch loads it.
                                final Intent intent = new Intent(PhotoEditorActivity.this, StickerActivity.class);
                                intent.putExtra("SCREEN_TITLE", "Select Stickers");
                                PhotoEditorActivity.this.startActivityForResult(intent, RC_SELECT_STICKER);
                                break;
                        }
                        return true;
                    }
                });
        MenuPopupHelper menuPopupHelper = new MenuPopupHelper(this, (MenuBuilder) deleteMenu.getMenu(), btnSettings);
        menuPopupHelper.setForceShowIcon(true);
        menuPopupHelper.setGravity(Gravity.END);
        menuPopupHelper.show();
    }

    /**
     * FilterSaveDialogListener handles the buttons. Save and Discard both end by calling the
     * callback; the listener's negative handler is empty, so that button calls nothing back.
     */
    private void showSaveBeforeFilterDialog(String message, SaveResultCallback callback) {
        ConfirmDialog.showDialog(this,
                message,
                "Save",
                "Cancel",
                "Discard",
                new FilterSaveDialogListener(this, callback)
        );
    }

    /*********************Filter Code START************************************/
    void toggleOverlayFilters(boolean show) {
        // Pending text, stickers or drawings (a non-empty editor cache), or a filter applied since
        // the last save, require the save dialog first. Once the dialog reports a result, saved or
        // discarded, the callback calls this method again with the same argument. Hiding skips
        // this check, so a panel can always be closed.
        if (show) {
            if (!mPhotoEditorView.getTzPhotoEditor().isCacheEmpty() || mFiltersApplied) {
                showSaveBeforeFilterDialog("Please save before applying Overlay Filers!",
                        new SaveResultCallback() {
                            @Override
                            public void onResult(boolean result, Bitmap bitMap) {
                                toggleOverlayFilters(show);
                            }
                        }
                );
                return;
            }
        }

        mOverlayVisible = show;
        // In ConstraintSet terms, 3 is TOP, 4 is BOTTOM and 0 is the parent. To show the panel,
        // its top and bottom are pinned to the parent's top and bottom so it spans the screen. To
        // hide it, its bottom link is cleared and its top is attached to the parent's bottom,
        // which pushes it just below the visible area.
        mConstraintSet.clone(mRootView);
        if (show) {
            mConstraintSet.clear(mOverlayRecView.getId(), 3);
            mConstraintSet.connect(mOverlayRecView.getId(), 3, 0, 3);
            mConstraintSet.connect(mOverlayRecView.getId(), 4, 0, 4);
        } else {
            mConstraintSet.clear(mOverlayRecView.getId(), 4);
            mConstraintSet.connect(mOverlayRecView.getId(), 3, 0, 4);
        }
        // A ChangeBounds transition animates the panel's move over 350 ms. The
        // AnticipateOvershootInterpolator with tension 1.0 pulls back slightly first and
        // overshoots slightly at the end.
        Transition transition = new ChangeBounds();
        transition.setDuration(350L);
        transition.setInterpolator(new AnticipateOvershootInterpolator(1.0f));
        // beginDelayedTransition has to run before applyTo. That way the framework records the old
        // bounds and animates to the new ones instead of jumping.
        TransitionManager.beginDelayedTransition(mRootView, transition);
        mConstraintSet.applyTo(mRootView);
    }

    /**
     * Same save check, retry and slide animation as the overlay toggle, applied to the special
     * effects panel and its flag.
     */
    void toggleSpecialFilters(boolean show) {
        if (show) {
            if (!mPhotoEditorView.getTzPhotoEditor().isCacheEmpty() || mFiltersApplied) {
                showSaveBeforeFilterDialog("Please save before applying Special Effect Filers!",
                        new SaveResultCallback() {
                            @Override
                            public void onResult(boolean result, Bitmap bitMap) {
                                toggleSpecialFilters(show);
                            }
                        }
                );
                return;
            }
        }

        mSpecialEffectVisible = show;
        mConstraintSet.clone(mRootView);
        if (show) {
            mConstraintSet.clear(mSepcialEffectsRecView.getId(), 3);
            mConstraintSet.connect(mSepcialEffectsRecView.getId(), 3, 0, 3);
            mConstraintSet.connect(mSepcialEffectsRecView.getId(), 4, 0, 4);
        } else {
            mConstraintSet.clear(mSepcialEffectsRecView.getId(), 4);
            mConstraintSet.connect(mSepcialEffectsRecView.getId(), 3, 0, 4);
        }
        Transition transition = new ChangeBounds();
        transition.setDuration(350L);
        transition.setInterpolator(new AnticipateOvershootInterpolator(1.0f));
        TransitionManager.beginDelayedTransition(mRootView, transition);
        mConstraintSet.applyTo(mRootView);

    }

    /**
     * Same save check, retry and slide animation as the overlay toggle, applied to the frame
     * border panel.
     */
    void toggleFrameBorderFilters(boolean show) {

        if (show) {
            if (!mPhotoEditorView.getTzPhotoEditor().isCacheEmpty() || mFiltersApplied) {
                showSaveBeforeFilterDialog("Please save before applying Frame Border Filers!",
                        new SaveResultCallback() {
                            @Override
                            public void onResult(boolean result, Bitmap bitMap) {
                                toggleFrameBorderFilters(show);
                            }
                        }
                );
                return;
            }

        }


        mFrameBorderVisible = show;
        mConstraintSet.clone(mRootView);
        if (show) {
            mConstraintSet.clear(mFrameBorderRecView.getId(), 3);
            mConstraintSet.connect(mFrameBorderRecView.getId(), 3, 0, 3);
            mConstraintSet.connect(mFrameBorderRecView.getId(), 4, 0, 4);
        } else {
            mConstraintSet.clear(mFrameBorderRecView.getId(), 4);
            mConstraintSet.connect(mFrameBorderRecView.getId(), 3, 0, 4);
        }
        Transition transition = new ChangeBounds();
        transition.setDuration(350L);
        transition.setInterpolator(new AnticipateOvershootInterpolator(1.0f));
        TransitionManager.beginDelayedTransition(mRootView, transition);
        mConstraintSet.applyTo(mRootView);

    }

    /**
     * Same pattern for the crop mask panel. Its flag is the first one after the image filter flag
     * that closeActiveFilter checks.
     */
    void toggleCropMaskFilters(boolean show) {
        if (show) {
            if (!mPhotoEditorView.getTzPhotoEditor().isCacheEmpty() || mFiltersApplied) {
                showSaveBeforeFilterDialog("Please save before applying Crop Mask Filers!",
                        new SaveResultCallback() {
                            @Override
                            public void onResult(boolean result, Bitmap bitMap) {
                                toggleCropMaskFilters(show);
                            }
                        }
                );
                return;
            }
        }

        mMaskVisible = show;
        mConstraintSet.clone(mRootView);
        if (show) {
            mConstraintSet.clear(mMaskRecyclerView.getId(), 3);
            mConstraintSet.connect(mMaskRecyclerView.getId(), 3, 0, 3);
            mConstraintSet.connect(mMaskRecyclerView.getId(), 4, 0, 4);
        } else {
            mConstraintSet.clear(mMaskRecyclerView.getId(), 4);
            mConstraintSet.connect(mMaskRecyclerView.getId(), 3, 0, 4);
        }
        Transition transition = new ChangeBounds();
        transition.setDuration(350L);
        transition.setInterpolator(new AnticipateOvershootInterpolator(1.0f));
        TransitionManager.beginDelayedTransition(mRootView, transition);
        mConstraintSet.applyTo(mRootView);

    }

    /**
     * Same pattern for the image filter panel. This flag is checked first by closeActiveFilter.
     */
    void toggleImageFilters(boolean show) {
        if (show) {
            if (!mPhotoEditorView.getTzPhotoEditor().isCacheEmpty() || mFiltersApplied) {
                showSaveBeforeFilterDialog("Please save before applying Image Filers!",
                        new SaveResultCallback() {
                            @Override
                            public void onResult(boolean result, Bitmap bitMap) {
                                toggleImageFilters(show);
                            }
                        }
                );
                return;
            }
        }

        mFilterVisible = show;
        mConstraintSet.clone(mRootView);
        if (show) {
            mConstraintSet.clear(mFilterRecyclerView.getId(), 3);
            mConstraintSet.connect(mFilterRecyclerView.getId(), 3, 0, 3);
            mConstraintSet.connect(mFilterRecyclerView.getId(), 4, 0, 4);
        } else {
            mConstraintSet.clear(mFilterRecyclerView.getId(), 4);
            mConstraintSet.connect(mFilterRecyclerView.getId(), 3, 0, 4);
        }
        Transition transition = new ChangeBounds();
        transition.setDuration(350L);
        transition.setInterpolator(new AnticipateOvershootInterpolator(1.0f));
        TransitionManager.beginDelayedTransition(mRootView, transition);
        mConstraintSet.applyTo(mRootView);
    }

    @Override
    public Bitmap getEditorBitmap(boolean... islandScapeView) {
        return mPhotoEditorView.getBitmap();
    }

    @Override
    public void setEditorBitmap(Bitmap bitmap) {
        // Only the displayed source changes. currentBitmap and mFiltersApplied stay as they were,
        // so Discard still restores the earlier base.
        mPhotoEditorView.getSource().setImageBitmap(bitmap);
    }

    /*********************Filter Code END************************************/


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Everything below runs only for RESULT_OK. Other results reach super only, and that
        // includes the image picker handler at the end.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RC_CROP_IMAGE) {
                try {
                    Bundle extras = data.getExtras();
                    // The crop screen returns its image Uri under the "DATA" extra. A null intent
                    // or missing extras throws here, and the catch below reports it as a generic
                    // error.
                    Uri imageUri = (Uri) extras.get("DATA");
                    if (imageUri != null) {
                        // In capture mode the cropped image replaces the source, and the path is
                        // cleared so later crops are added as layers. Otherwise the bitmap is
                        // decoded and passed through prepareBitmap before it is added on top of
                        // the current image.
                        if (imageLocalAbsPath != null && imageLocalAbsPath.trim().startsWith("CAPTURE_IMAGE")) {
                            mPhotoEditorView.getSource().setImageURI(imageUri);
                            imageLocalAbsPath = "";
                        } else {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                            if (bitmap != null) {
                                mPhotoEditorView.getTzPhotoEditor().addImage(prepareBitmap(bitmap));
                            } else {
                                showMessage(17, getString(R.string.something_went_wrong));
                                AppController.getInstance().getLogger().logError(logTag, "CutOut::bitmap is null");
                            }
                        }
                    } else {
                        showMessage(17, getString(R.string.something_went_wrong));
                        AppController.getInstance().getLogger().logError(logTag, "CutOut::imageUri is null");
                    }
                } catch (Exception e) {
                    AppController.getInstance().getLogger().logException(logTag, "CutOut::error", e);
                    showMessage(17, getString(R.string.something_went_wrong));
                }
            } else if (requestCode == RC_CUTOUT) {
                try {
                    // The cutout result Uri is read through ImageCropper. Placement follows the
                    // crop branch above: it replaces the source in capture mode and is added as a
                    // layer otherwise.
                    Uri uri = ImageCropper.getResultUri(data);
                    if (uri != null) {
                        if (imageLocalAbsPath != null && imageLocalAbsPath.trim().startsWith("CAPTURE_IMAGE")) {
                            mPhotoEditorView.getSource().setImageURI(uri);
                            imageLocalAbsPath = "";
                        } else {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                            if (bitmap != null) {
                                mPhotoEditorView.getTzPhotoEditor().addImage(prepareBitmap(bitmap));
                            } else {
                                showMessage(17, getString(R.string.something_went_wrong));
                                AppController.getInstance().getLogger().logError(logTag, "CutOut::bitmap is null");
                            }
                        }
                    } else {
                        showMessage(17, getString(R.string.something_went_wrong));
                        AppController.getInstance().getLogger().logError(logTag, "CutOut::imageUri is null");
                    }
                } catch (Exception e) {
                    AppController.getInstance().getLogger().logException(logTag, "CutOut::error", e);
                    showMessage(17, getString(R.string.something_went_wrong));
                }
            }

            else if (requestCode == RC_TEXT_EDITOR) {
                // Text that is empty or only whitespace adds nothing. Style fields set to -1 are
                // treated as unset and leave the builder's defaults in place.
                TextEditorData textEditorData = (TextEditorData) data.getParcelableExtra("PAYLOAD");
                if (textEditorData != null && textEditorData.getText() != null && textEditorData.getText().trim().length() > 0) {
                    TextStyleBuilder textStyleBuilder = new TextStyleBuilder();
                    if (textEditorData.getTextColor() != -1) {textStyleBuilder.withTextColor(textEditorData.getTextColor());}
                    // The library keeps one flag value, so both lines go in together.
                    int textFlags = (textEditorData.isStrikeThrough() ? Paint.STRIKE_THRU_TEXT_FLAG : 0) | (textEditorData.isUnderline() ? Paint.UNDERLINE_TEXT_FLAG : 0);
                    // For example, strikethrough plus underline gives 16 | 8 = 24, and one option
                    // alone gives its own flag. With neither, the value is 0 and the builder is
                    // left unchanged.
                    if (textFlags != 0) {textStyleBuilder.withTextFlag(textFlags);}
                    // The shadow has radius 1.5, is offset 8 px right and 8 px down, and is light
                    // gray.
                    if (textEditorData.hasShadow()) {textStyleBuilder.withTextShadow(1.5f, 8f, 8f, Color.LTGRAY);}


                    // The two blocks overlap when both options are set and then apply BOLD_ITALIC
                    // twice. Bold alone gives BOLD, italic alone gives ITALIC, and neither leaves
                    // the default style.
                    if (textEditorData.isBold()) {
                        if (textEditorData.isItalic()) {
                            textStyleBuilder.withTextStyle(Typeface.BOLD_ITALIC);
                        } else {
                            textStyleBuilder.withTextStyle(Typeface.BOLD);
                        }

                    }
                    if (textEditorData.isItalic()) {
                        if (textEditorData.isBold()) {
                            textStyleBuilder.withTextStyle(Typeface.BOLD_ITALIC);
                        } else {
                            textStyleBuilder.withTextStyle(Typeface.ITALIC);
                        }
                    }
                    if (textEditorData.getBackgroundColor() != -1) {
                        textStyleBuilder.withBackgroundColor(textEditorData.getBackgroundColor());
                    }
                    if (textEditorData.getTextSize() != -1) {
                        textStyleBuilder.withTextSize(textEditorData.getTextSize());
                    }


                    // With a font path, the text is added only inside the load callback, so it
                    // appears once the font finishes loading. The builder and data are captured by
                    // the callback, which is why they must not be reused meanwhile.
                    if (textEditorData.getFontPath() != null && textEditorData.getFontPath().trim().length() > 0) {
                        AppController.getInstance().getAppHelper().loadTypeface(PhotoEditorActivity.this, textEditorData.getFontPath(), new FontLoader.FontLoadCallback() {
                            @Override
                            public void onFontLoaded(boolean isFontLoaded, Typeface customTypeface) {
                                // The font is applied after the style, so it carries bold and italic itself.
                                textStyleBuilder.withTextFont(Typeface.create(customTypeface, (textEditorData.isBold() ? Typeface.BOLD : 0) | (textEditorData.isItalic() ? Typeface.ITALIC : 0)));
                                // Edit mode restyles the view held in the static
                                // mSelectedTextView. Otherwise a new text view is added.
                                if (textEditorData.isEditMode()) {
                                    mPhotoEditorView.getTzPhotoEditor().editText(mSelectedTextView, textEditorData.getText(), textStyleBuilder);
                                } else {
                                    mPhotoEditorView.getTzPhotoEditor().addText(textEditorData.getText(), textStyleBuilder);
                                }
                            }
                        });
                    }
                    else {
                        // Without a custom font, the text is added or edited at once with the
                        // built-up style.
                        if (textEditorData.isEditMode()) {
                            mPhotoEditorView.getTzPhotoEditor().editText(mSelectedTextView, textEditorData.getText(), textStyleBuilder);
                        } else {
                            mPhotoEditorView.getTzPhotoEditor().addText(textEditorData.getText(), textStyleBuilder);
                        }
                    }
                }
            }

            else if (requestCode == RC_SELECT_STICKER) {
                // The sticker screen returns its choice under BUNDLE_KEY_URL. A blank or missing
                // value is only logged.
                String stickerUrl = data.getStringExtra("BUNDLE_KEY_URL");
                if (stickerUrl != null && stickerUrl.trim().length() > 0) {
                    ((RequestBuilder) Glide.with(PhotoEditorActivity.this).asBitmap()
                            .load(AppController.getInstance().getCommonUtils().resolveUrl(this, stickerUrl))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                            .into(
                                    new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                            if (bitmap != null) {
                                                mPhotoEditorView.getTzPhotoEditor().addImage(bitmap);
                                            } else {
                                                showMessage(17, getString(R.string.something_went_wrong));
                                            }
                                        }

                                        // Nothing is held to release, because the bitmap was
                                        // already given to the editor in onResourceReady.
                                        @Override
                                        public void onLoadCleared(Drawable placeholder) {

                                        }
                                    });
                } else {
                    AppController.getInstance().getLogger().logError(logTag, "stickerUrl is null");
                }


            }
            // Any other result (including the cutout one) is passed to the image picker
            if (requestCode != RC_CROP_IMAGE && requestCode != RC_TEXT_EDITOR && requestCode != RC_SELECT_STICKER) {
                // The picker's callbacks decide what happens next: pick errors, picked files and
                // cancellation.
                easyImagePicker.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
                            @Override
                            public void onImagePickerError(Throwable e, MediaSource source) {
                                // In capture mode there is no source image to fall back on, so a
                                // picker error closes the screen. Otherwise the message is shown
                                // and editing continues.
                                AppController.getInstance().getLogger().logError(logTag, "Image Picker Error: " + e.getMessage());
                                if (imageLocalAbsPath != null && imageLocalAbsPath.trim().startsWith("CAPTURE_IMAGE")) {
                                    finish();
                                } else {
                                    showMessage(16, "Image Picker Error: " + e.getMessage());
                                }
                            }

                            @Override
                            public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {
                                // Only the first picked file is used, and only if it exists on
                                // disk. Its file Uri starts a crop request from this activity.
                                if (imageFiles != null && imageFiles.length > 0 && imageFiles[0].getFile().exists()) {
                                    Uri fileUri = Uri.fromFile(imageFiles[0].getFile());
                                    ImageCropper.newRequest().setSource(fileUri)
                                            .start(PhotoEditorActivity.this);
                                } else if (imageLocalAbsPath != null && imageLocalAbsPath.trim().startsWith("CAPTURE_IMAGE")) {
                                    finish();
                                }
                            }

                            @Override
                            public void onCanceled(MediaSource source) {
                                // A cancelled pick returns RESULT_CANCELED to the caller and
                                // closes the editor.
                                PhotoEditorActivity.this.setResult(Activity.RESULT_CANCELED);
                                PhotoEditorActivity.this.finish();
                            }
                        }

                );
            }

        }

    }


    @Override
    public void onBackPressed() {
        // Back first closes an open panel and clears currentAction. Only when no panel is open
        // does it ask how to exit.
        if (closeActiveFilter()) {
            currentAction = "";
            return;
        }
        confirmExitWithoutSaving();
    }

    @Override
    public void onEraserSizeChanged(int brushSize) {
        // Sizes at or below 10 are raised to 10. For example, 5 becomes 10, 10 stays 10 and 11
        // stays 11.
        if (brushSize > 10) {
            mPhotoEditorView.getTzPhotoEditor().setBrushEraserSize(brushSize);
        } else {
            mPhotoEditorView.getTzPhotoEditor().setBrushEraserSize(10);
        }
        // Applying a size also switches the editor into eraser mode.
        mPhotoEditorView.getTzPhotoEditor().brushEraser();
    }

    @Override
    public void onFilterSelected(PhotoFilter photoFilter) {
        // The base bitmap is captured only before the first filter since the last save or discard.
        // Later filters leave it unchanged, so Discard returns to the unfiltered image.
        mFiltersApplied = true;
        if (currentBitmap == null) {
            currentBitmap = mPhotoEditorView.getBitmap();
        }
        mPhotoEditorView.getTzPhotoEditor().setFilterEffect(photoFilter);
    }

}
