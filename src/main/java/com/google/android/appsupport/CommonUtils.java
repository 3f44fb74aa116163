package com.google.android.appsupport;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Small helpers the screens share: click effect, addresses of bundled images, sharing, the store
 * page and the boolean settings.
 */
public class CommonUtils {

    /** Dims the view for a moment; the duration grows with the strength. */
    public void applyClickEffect(View view, int strength) {
        view.setAlpha(0.5f);
        view.animate().alpha(1f).setDuration(strength * 20L).start();
    }

    /** An address Glide can load: a bundled image's name becomes its resource address. */
    public String resolveUrl(Context context, String url) {
        if (url == null || url.trim().isEmpty() || url.contains(":") || url.startsWith("/")) return url;
        return "android.resource://" + context.getPackageName() + "/drawable/" + url;
    }

    public String p(Context context, String imageName) {
        return resolveUrl(context, imageName);
    }

    public String getImageUrl(Context context, String url) {
        return resolveUrl(context, url);
    }

    public void share(Activity activity, ShareData data) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(data.getMimeType());
        if (data.getSubject() != null) intent.putExtra(Intent.EXTRA_SUBJECT, data.getSubject());
        if (data.getText() != null) intent.putExtra(Intent.EXTRA_TEXT, data.getText());
        if (data.getUri() != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(data.getUri()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (data.getPackageName() != null) intent.setPackage(data.getPackageName());
        AppController.getInstance().d().b(activity, "Share", data.getSection());
        activity.startActivity(Intent.createChooser(intent, data.getTitle()));
    }

    public void openStorePage(Activity activity, String appName) {
        String id = "com.evdenia." + appName;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    public void savePref(Context context, String key, String value) {
        AppController.getInstance().getPreferences().putString(context, key, value);
    }

    public boolean getBooleanPref(Context context, String key) {
        return Boolean.parseBoolean(AppController.getInstance().getPreferences().getString(context, key));
    }

    /** Issue 4 (sound player): stores the sound among the ringtones and makes it the default. */
    public void setRingtone(Activity activity, String title, String soundUrl, String thumbnailUrl) {
        throw new UnsupportedOperationException("TODO issue 4");
    }
}
