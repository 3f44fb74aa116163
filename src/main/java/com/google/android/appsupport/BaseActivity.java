package com.google.android.appsupport;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evdenia.islamicnewyear.R;
import com.google.android.gms.ads.AdView;

/**
 * The base of every activity here: theme, toolbar, messages, the ad banner and the photo editor's
 * shared members.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public static String logTag = "BaseActivity";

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
}
