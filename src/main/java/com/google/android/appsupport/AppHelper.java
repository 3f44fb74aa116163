package com.google.android.appsupport;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;

/**
 * App-level helpers: the section being shown and its flags, sharing, fonts and file names.
 */
public class AppHelper {
    /** The app's store category. */
    private static final String APP_CATEGORY = "RELIGION";

    /** Opens the screen that the bundle's "BUNDLE_KEY_FRAGMENT_ID" names. */
    public void openFragment(e9 host, Bundle bundle) {
        host.openFragment(bundle);
    }

    /** The section the host shows. */
    public ContentSection getSection(Context activity) {
        return ((e9) activity).currentSection;
    }

    /** True when the section's flags hold the flag. */
    public boolean hasFlag(ContentSection section, String flag) {
        return section != null && section.getFlags() != null && section.getFlags().contains(flag);
    }

    /** Whether the shown section lets its items be kept as favourites. */
    public boolean allowsFavourites(Context activity) {
        return hasFlag(getSection(activity), "FAVOURITE");
    }

    /** The shown section's background image. */
    public String getSectionBackground(Context activity) {
        ContentSection section = getSection(activity);
        return section != null && section.getBackground() != null ? section.getBackground() : getFavouritesBackground(activity);
    }

    /** The favourites screens' background image. */
    public String getFavouritesBackground(Context activity) {
        return "bg_default";
    }

    /** The typeface of list rows. */
    public Typeface getListTypeface(Context activity) {
        return Typeface.DEFAULT;
    }

    /** Shares a text. */
    public void shareText(Activity activity, String text) {
        AppController.getInstance().getCommonUtils().share(activity, new ShareData("Share via:", null, text, null, "text/plain", null, null));
    }

    /** Shares an image by its address. */
    public void shareMedia(Activity activity, String title, String url) {
        CommonUtils utils = AppController.getInstance().getUtils();
        utils.share(activity, new ShareData("Share via:", title, title, utils.getImageUrl(activity, url), "image/*", null, "MEDIA"));
    }

    /** Notes a screen as it opens (the theme itself comes from BaseActivity). */
    public void initActivity(Activity activity) {
        AppController.getInstance().getLogger().debug("AppHelper", "open " + activity.getClass().getSimpleName());
    }

    /** A fresh file name for a saved picture. */
    public String getDefaultFileName() {
        return "IMG_" + new java.text.SimpleDateFormat("yyyyMMdd_HHmmss_SSS", java.util.Locale.US).format(new java.util.Date()) + ".png";
    }

    public void loadTypeface(Context context, String fontPath, FontLoader.FontLoadCallback callback) {
        FontLoader.load(context, fontPath, callback);
    }

    public boolean isAppCategory(String category) {
        return APP_CATEGORY.equals(category);
    }
}
