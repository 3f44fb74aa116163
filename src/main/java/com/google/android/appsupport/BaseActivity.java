package com.google.android.appsupport;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evdenia.islamicnewyear.R;
import com.evdenia.sections.photoeditor.editor.TzPhotoEditor;
import com.google.android.gms.ads.AdView;

import java.io.File;

import ja.burhanrashid52.photoeditor.OnSaveBitmap;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * The base of every activity here: theme, toolbar, messages, the ad banner and the photo editor's
 * shared members.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public static String logTag = "BaseActivity";
    /** Section kinds that openSection opens with the image picker. */
    public static final int SECTION_CAMERA = 3, SECTION_GALLERY = 5;
    /** Largest side of a picked image added as a layer. */
    private static final int MAX_LAYER_SIZE = 600;

    // The photo editor's state: its base bitmap, whether a filter is on it, the running action, the picker
    public Bitmap currentBitmap;
    public boolean mFiltersApplied;
    public String currentAction = "";
    public EasyImage easyImagePicker = new EasyImage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyUserTheme();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupAds();
    }

    public void applyUserTheme() {
        setTheme(R.style.AppTheme);
    }

    public String getScreenTitle() {
        return getString(R.string.app_name);
    }

    /** The id of the view that holds the ad banner; 0 for none. */
    public int getAdContainerId() {
        return 0;
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getScreenTitle());
    }

    public void showMessage(int gravity, String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /** Puts the banner into the ad container, once. */
    public void setupAds() {
        ViewGroup container = getAdContainerId() == 0 ? null : findViewById(getAdContainerId());
        if (container != null && container.getChildCount() == 0) container.addView(new AdView(this));
    }

    /** Opens the image picker: the camera (3) or the gallery (5), with the title on the chooser. */
    public void openSection(int section, String title) {
        if (section == SECTION_CAMERA) easyImagePicker.openCameraForImage(this);
        else if (section == SECTION_GALLERY) easyImagePicker.openGallery(this, title);
    }

    /** Saves the edited picture as a PNG of that name in the app's pictures folder. */
    public void saveImage(String fileName, TzPhotoEditor editor, PhotoEditor.OnSaveListener listener) {
        File folder = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        editor.saveAsFile(new File(folder, fileName).getAbsolutePath(), listener);
    }

    public void saveAsBitmap(TzPhotoEditor editor, OnSaveBitmap callback) {
        editor.saveAsBitmap(callback);
    }

    /** Scales a picked image down to a layer's size, keeping its proportions. */
    public Bitmap prepareBitmap(Bitmap bitmap) {
        float scale = (float) MAX_LAYER_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale >= 1) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}
