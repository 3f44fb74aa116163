/*
 * Helpers that keep no state and reach app-wide services through AppController.getInstance(), so
 * the application must have been created first. share builds a SEND intent from ShareData and
 * shows a chooser. setRingtone copies a stored media file into the device's ringtones through
 * MediaStore and may make it the default. The preference helpers keep booleans as strings in
 * Preferences.
 */
package com.google.android.appsupport;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import com.evdenia.islamicnewyear.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * Small helpers the screens share: click effect, addresses of bundled images, sharing, the store
 * page and the boolean settings.
 */
public class CommonUtils {

    /** Dims the view for a moment; the duration grows with the strength. */
    public void applyClickEffect(View view, int strength) {
        // Alpha is set before animating so each fade starts from half opacity; strength 10 gives a
        // 200 ms fade back to full.
        view.setAlpha(0.5f);
        view.animate().alpha(1f).setDuration(strength * 20L).start();
    }

    /** An address Glide can load: a bundled image's name becomes its resource address. */
    public String resolveUrl(Context context, String url) {
        if (url == null || url.trim().isEmpty() || url.contains(":") || url.startsWith("/")) return url;
        return "android.resource://" + context.getPackageName() + "/drawable/" + url;
    }

    /**
     * Same result as resolveUrl.
     */
    public String getImageUrl(Context context, String url) {
        return resolveUrl(context, url);
    }

    public void share(Activity activity, ShareData data) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(data.getMimeType());
        if (data.getSubject() != null) intent.putExtra(Intent.EXTRA_SUBJECT, data.getSubject());
        if (data.getText() != null) intent.putExtra(Intent.EXTRA_TEXT, data.getText());
        // The read-grant flag lets the receiving app open a content address passed in
        // EXTRA_STREAM.
        if (data.getUri() != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(data.getUri()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // A package name limits the intent to that one app.
        if (data.getPackageName() != null) intent.setPackage(data.getPackageName());
        // The event is logged before the chooser opens and carries the ShareData section, which
        // may be null.
        AppController.getInstance().getAnalytics().logEvent(activity, "Share", data.getSection());
        activity.startActivity(Intent.createChooser(intent, data.getTitle()));
    }

    public void openStorePage(Activity activity, String appName) {
        // The appName "x" gives the id com.evdenia.x.
        String id = "com.evdenia." + appName;
        // The market: address is tried first; when no app handles it, the store's web page opens
        // instead.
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
        // Values are stored as strings: only "true", in any case, reads as true, and a missing key
        // or any other text reads as false.
        return Boolean.parseBoolean(AppController.getInstance().getPreferences().getString(context, key));
    }

    /** The stored copy of a media file: syncContent keeps them in files/media under the address's last name. */
    public File storedMedia(Context context, String url) {
        // An address ending in a/b/tone.mp3 maps to files/media/tone.mp3.
        return new File(context.getFilesDir(), "media/" + Uri.parse(url).getLastPathSegment());
    }

    /**
     * Stores the sound among the device's ringtones and makes it the default where the app may
     * write settings; says which with a message.
     */
    public void setRingtone(Activity activity, String title, String soundUrl, String thumbnailUrl) {
        File file = storedMedia(activity, soundUrl);
        // The message starts as the failure text and is raised as each step succeeds, so the last
        // step reached chooses the toast.
        int message = R.string.sound_ringtone_failed;
        try (InputStream in = new FileInputStream(file)) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.TITLE, title);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            // The MIME type is guessed from the file's extension and can be null for an unknown
            // one.
            values.put(MediaStore.MediaColumns.MIME_TYPE, URLConnection.guessContentTypeFromName(file.getName()));
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES);
            values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
            // insert creates the ringtone row and returns its address; the copy below then fills
            // that row. An exception from any of these steps is logged and leaves the failure
            // message.
            Uri uri = activity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                DataManager.copy(in, out);
            }
            message = R.string.sound_ringtone_added;
            // Below Marshmallow the default is set directly; from Marshmallow on, only once the
            // user has granted the app permission to write system settings.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(activity)) {
                RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, uri);
                message = R.string.sound_ringtone_set;
            }
        } catch (Exception e) {
            AppController.getInstance().getLogger().error("CommonUtils", "ringtone " + soundUrl, e);
        }
        // Each message string takes the title as its format argument.
        AppController.getInstance().getDialogHelper().showToast(activity, activity.getString(message, title));
    }
}
