package com.google.android.appsupport;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evdenia.islamicnewyear.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The app's content and favourites, kept in the device's SQLite database. The content ships with
 * the app (res/raw/content.json) and is read into the database by syncContent.
 */
public class DataManager {
    private SQLiteOpenHelper helper;

    SQLiteDatabase db(Context context) {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context.getApplicationContext(), "content.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE sections (id INTEGER PRIMARY KEY, name TEXT, category TEXT, flags TEXT, background TEXT)");
                    db.execSQL("CREATE TABLE quotes (id INTEGER PRIMARY KEY, section_id INTEGER, text TEXT)");
                    db.execSQL("CREATE TABLE items (id INTEGER PRIMARY KEY, section_id INTEGER, title TEXT, description TEXT, content TEXT)");
                    db.execSQL("CREATE TABLE media (id INTEGER PRIMARY KEY, section_id INTEGER, title TEXT, sound TEXT, file TEXT, thumbnail TEXT, images TEXT)");
                    db.execSQL("CREATE TABLE favourites (category TEXT, item_id INTEGER, title TEXT, description TEXT, content TEXT, PRIMARY KEY (category, item_id))");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /**
     * Reads the bundled content into the database, replacing earlier copies; favourites stay. The
     * sounds are stored as files, which the players open.
     */
    public void syncContent(Context context, mb1 callback) {
        if (callback != null) callback.a();
        SQLiteDatabase db = db(context);
        try (InputStream in = context.getResources().openRawResource(R.raw.content)) {
            JSONObject content = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            db.beginTransaction();
            insertAll(db, "sections", content.getJSONArray("sections"));
            insertAll(db, "quotes", content.getJSONArray("quotes"));
            insertAll(db, "items", content.getJSONArray("items"));
            JSONArray media = content.getJSONArray("media");
            for (int i = 0; i < media.length(); i++) {
                JSONObject item = media.getJSONObject(i);
                File file = new File(context.getFilesDir(), "media/" + item.getString("sound"));
                int raw = context.getResources().getIdentifier(item.getString("sound").replaceFirst("[.][^.]+$", ""), "raw", context.getPackageName());
                copy(context.getResources().openRawResource(raw), file);
                item.put("file", file.getAbsolutePath());
            }
            insertAll(db, "media", media);
            db.setTransactionSuccessful();
            if (callback != null) callback.b(true);
        } catch (Exception e) {
            AppController.getInstance().getLogger().error("DataManager", "content sync failed", e);
            if (callback != null) callback.b(false, e.getMessage());
        } finally {
            if (db.inTransaction()) db.endTransaction();
        }
    }

    private void insertAll(SQLiteDatabase db, String table, JSONArray rows) throws Exception {
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            ContentValues values = new ContentValues();
            for (java.util.Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, String.valueOf(row.get(key)));
            }
            db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    private void copy(InputStream in, File file) throws Exception {
        file.getParentFile().mkdirs();
        try (InputStream src = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = src.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
    }

    /** The sections, in their order. */
    public List<h61> getSections(Context context) {
        List<h61> sections = new ArrayList<>();
        try (Cursor c = db(context).rawQuery("SELECT id, name, category, flags, background FROM sections ORDER BY id", null)) {
            while (c.moveToNext()) sections.add(new h61(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)));
        }
        return sections;
    }

    /** The sound of a media section. */
    public MediaItem getMediaItem(Context context, h61 section) {
        try (Cursor c = db(context).rawQuery("SELECT title, sound, file, thumbnail, images FROM media WHERE section_id = ? ORDER BY id",
                new String[]{String.valueOf(section.getId())})) {
            if (!c.moveToFirst()) return null;
            List<String> images = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(c.getString(4));
                for (int i = 0; i < array.length(); i++) images.add(array.getString(i));
            } catch (Exception e) {
                AppController.getInstance().getLogger().error("DataManager", "media images", e);
            }
            return new MediaItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3), images);
        }
    }

    /** The user's stored profile; none until one is stored. */
    public UserProfile getUserProfile(Context context) {
        String theme = AppController.getInstance().getPreferences().getString(context, "USER_THEME_NAME");
        return theme == null ? null : new UserProfile(theme);
    }
}
