/*
 * Keeps all content and favourites in one SQLite database that is opened lazily through db().
 * syncContent loads the bundled JSON into the sections, quotes, items and media tables, and copies
 * each sound from the raw resources to a file. The query methods then read those tables back as
 * ContentSection, Quote, MediaItem and StaticDataPage objects. Favourites live in their own table
 * keyed by category and item id, and they hold their own copy of the title, description and
 * content. Because syncContent never touches that table, favourites outlast a re-sync.
 */
package com.google.android.appsupport;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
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
    /**
     * Created on the first db() call and reused after that, so every method shares one helper and
     * one database connection.
     */
    private SQLiteOpenHelper helper;

    SQLiteDatabase db(Context context) {
        if (helper == null) {
            // The application context keeps the helper from holding on to an activity. Version 1
            // with an empty onUpgrade means the schema is only ever created, never migrated.
            helper = new SQLiteOpenHelper(context.getApplicationContext(), "content.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE sections (id INTEGER PRIMARY KEY, name TEXT, category TEXT, flags TEXT, background TEXT)");
                    db.execSQL("CREATE TABLE quotes (id INTEGER PRIMARY KEY, section_id INTEGER, text TEXT)");
                    db.execSQL("CREATE TABLE items (id INTEGER PRIMARY KEY, section_id INTEGER, title TEXT, description TEXT, content TEXT)");
                    db.execSQL("CREATE TABLE media (id INTEGER PRIMARY KEY, section_id INTEGER, title TEXT, sound TEXT, file TEXT, thumbnail TEXT, images TEXT)");
                    // The composite key lets the same item id appear once per category, so a quote
                    // and a story that share an id are separate favourites.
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
    public void syncContent(Context context, LoadCallback callback) {
        if (callback != null) callback.onStart();
        SQLiteDatabase db = db(context);
        try (InputStream in = context.getResources().openRawResource(R.raw.content)) {
            // The "\\A" delimiter makes the Scanner return the whole stream as one token, so the
            // full JSON file is parsed at once.
            JSONObject content = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            // All inserts share one transaction. If any step throws, setTransactionSuccessful is
            // never reached, and the endTransaction in finally rolls back the whole sync.
            db.beginTransaction();
            insertAll(db, "sections", content.getJSONArray("sections"));
            insertAll(db, "quotes", content.getJSONArray("quotes"));
            insertAll(db, "items", content.getJSONArray("items"));
            JSONArray media = content.getJSONArray("media");
            for (int i = 0; i < media.length(); i++) {
                JSONObject item = media.getJSONObject(i);
                File file = new File(context.getFilesDir(), "media/" + item.getString("sound"));
                // Finds the raw resource by the sound's name without its last extension; for
                // example, "call.mp3" gives "call". If no such resource exists, the identifier is
                // 0 and openRawResource throws, which fails the whole sync.
                int raw = context.getResources().getIdentifier(item.getString("sound").replaceFirst("[.][^.]+$", ""), "raw", context.getPackageName());
                file.getParentFile().mkdirs();
                try (InputStream src = context.getResources().openRawResource(raw); OutputStream out = new FileOutputStream(file)) {
                    copy(src, out);
                }
                // Puts the copied file's absolute path into the JSON row, so that insertAll writes
                // it to the media table's file column, which getMediaItem returns as the local
                // path.
                item.put("file", file.getAbsolutePath());
            }
            insertAll(db, "media", media);
            db.setTransactionSuccessful();
            if (callback != null) callback.onFinish(true);
        } catch (Exception e) {
            AppController.getInstance().getLogger().error("DataManager", "content sync failed", e);
            if (callback != null) callback.onFinish(false, e.getMessage());
        } finally {
            if (db.inTransaction()) db.endTransaction();
        }
    }

    /**
     * Turns each JSON key into a column of the same name, with every value stored as a string.
     * CONFLICT_REPLACE overwrites a row that has the same primary key, so a re-sync replaces
     * earlier copies instead of failing on duplicates.
     */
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

    /**
     * Copies 8 KB at a time until read returns -1 at the end of the stream. FontLoader uses it
     * too.
     */
    static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
    }

    /** The sections, in their order. */
    public List<ContentSection> getSections(Context context) {
        List<ContentSection> sections = new ArrayList<>();
        try (Cursor c = db(context).rawQuery("SELECT id, name, category, flags, background FROM sections ORDER BY id", null)) {
            while (c.moveToNext()) sections.add(new ContentSection(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)));
        }
        return sections;
    }

    /** The sound of a media section. */
    public MediaItem getMediaItem(Context context, ContentSection section) {
        // Only the first media row of the section, by id, is returned. The query yields null when
        // the section has no media row.
        try (Cursor c = db(context).rawQuery("SELECT title, sound, file, thumbnail, images FROM media WHERE section_id = ? ORDER BY id",
                new String[]{String.valueOf(section.getId())})) {
            if (!c.moveToFirst()) return null;
            List<String> images = new ArrayList<>();
            // The images column holds a JSON array of strings. If it cannot be parsed, the error
            // is logged and the item still comes back, with an empty image list.
            try {
                JSONArray array = new JSONArray(c.getString(4));
                for (int i = 0; i < array.length(); i++) images.add(array.getString(i));
            } catch (Exception e) {
                AppController.getInstance().getLogger().error("DataManager", "media images", e);
            }
            return new MediaItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3), images);
        }
    }

    /** The quotes of a section, each marked when it is a favourite. */
    public List<Quote> getQuotes(Context context, ContentSection section) {
        List<Quote> quotes = new ArrayList<>();
        // The numbered parameters let the category "QUOTES" and the section id each be bound once.
        // EXISTS returns 1 or 0, which becomes the quote's favourite mark.
        try (Cursor c = db(context).rawQuery("SELECT id, text, EXISTS (SELECT 1 FROM favourites f WHERE f.category = ?1 AND f.item_id = q.id)"
                + " FROM quotes q WHERE section_id = ?2 ORDER BY id", new String[]{"QUOTES", String.valueOf(section.getId())})) {
            while (c.moveToNext()) quotes.add(new Quote(c.getLong(0), c.getString(1), c.getInt(2) == 1));
        }
        return quotes;
    }

    /** One page (20 rows, from offset) of a section's items whose title or description holds the query; content not loaded. */
    public StaticDataPage getItems(Context context, ContentSection section, String query, int offset) {
        // A null query becomes "%%", which matches every row whose title or description is not
        // null. Any % or _ in the query acts as a LIKE wildcard.
        String[] args = {String.valueOf(section.getId()), "%" + (query == null ? "" : query) + "%"};
        String where = " FROM items WHERE section_id = ?1 AND (title LIKE ?2 OR description LIKE ?2)";
        List<StaticDataItem> items = new ArrayList<>();
        // The count uses the same filter as the page query, so the page total covers every match
        // and not only the returned 20.
        long count = DatabaseUtils.longForQuery(db(context), "SELECT COUNT(*)" + where, args);
        try (Cursor c = db(context).rawQuery("SELECT id, title, description" + where + " ORDER BY id LIMIT 20 OFFSET ?3",
                new String[]{args[0], args[1], String.valueOf(offset)})) {
            while (c.moveToNext()) items.add(new StaticDataItem(c.getLong(0), c.getString(1), c.getString(2), null, section.getCategory()));
        }
        // Rounds up to whole pages: 41 matches give (41 + 19) / 20 = 3 pages, and 0 matches give 0
        // pages.
        return new StaticDataPage(items, (count + 19) / 20);
    }

    /** The favourites of a category whose title or description holds the query, as one page. */
    public StaticDataPage getFavourites(Context context, String category, String query) {
        List<StaticDataItem> items = new ArrayList<>();
        // Rows come back in rowid order, which is the order they were saved. A REPLACE on an
        // existing favourite deletes the row and inserts it again, so saving it again moves it to
        // the end.
        try (Cursor c = db(context).rawQuery("SELECT item_id, title, description, content FROM favourites WHERE category = ?1"
                + " AND (title LIKE ?2 OR description LIKE ?2) ORDER BY rowid", new String[]{category, "%" + (query == null ? "" : query) + "%"})) {
            while (c.moveToNext()) items.add(new StaticDataItem(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), category));
        }
        // The results are never split up, so the page count is always 1.
        return new StaticDataPage(items, 1);
    }

    /** The HTML content of an item (of a quote, for the quotes category); null when there is none. */
    public String getItemContent(Context context, StaticDataItem item) {
        // Quotes keep their text in the quotes table and everything else keeps it in
        // items.content, so the item's category chooses the table. In both cases the lookup is by
        // item id.
        String sql = "QUOTES".equals(item.getCategory()) ? "SELECT text FROM quotes WHERE id = ?" : "SELECT content FROM items WHERE id = ?";
        try (Cursor c = db(context).rawQuery(sql, new String[]{String.valueOf(item.getId())})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public boolean isFavourite(Context context, String category, long id) {
        try (Cursor c = db(context).rawQuery("SELECT 1 FROM favourites WHERE category = ? AND item_id = ?", new String[]{category, String.valueOf(id)})) {
            return c.moveToFirst();
        }
    }

    /** Keeps the item among its category's favourites, or takes it out. */
    public void setFavourite(Context context, StaticDataItem item, boolean favourite) {
        // Saves the item's title, description and content as the item holds them at this moment.
        // Items from getItems carry null content.
        if (favourite) {
            ContentValues values = new ContentValues();
            values.put("category", item.getCategory());
            values.put("item_id", item.getId());
            values.put("title", item.getTitle());
            values.put("description", item.getDescription());
            values.put("content", item.getContent());
            db(context).insertWithOnConflict("favourites", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            db(context).delete("favourites", "category = ? AND item_id = ?", new String[]{item.getCategory(), String.valueOf(item.getId())});
        }
    }

    /** Favourite quotes. */
    public List<StaticDataItem> getFavouriteQuotes(Context context) {
        return getFavourites(context, "QUOTES", "").getItems();
    }

    /** Favourite stories. */
    public List<StaticDataItem> getFavouriteStories(Context context) {
        return getFavourites(context, "STORIES", "").getItems();
    }

    /** Favourite web urls. */
    public List<StaticDataItem> getFavouriteWebUrls(Context context) {
        return getFavourites(context, "WEB_URLS", "").getItems();
    }

    /** Favourite contacts. */
    public List<StaticDataItem> getFavouriteContacts(Context context) {
        return getFavourites(context, "CONTACTS", "").getItems();
    }

    /** Favourite html templates. */
    public List<StaticDataItem> getFavouriteHtmlTemplates(Context context) {
        return getFavourites(context, "HTML_TEMPLATES", "").getItems();
    }

    /** Favourite media files. */
    public List<StaticDataItem> getFavouriteMedia(Context context) {
        return getFavourites(context, "MEDIA", "").getItems();
    }

    /** The user's stored profile; none until one is stored. */
    public UserProfile getUserProfile(Context context) {
        // The profile exists only once the USER_THEME_NAME preference is stored; until then this
        // returns null.
        String theme = AppController.getInstance().getPreferences().getString(context, "USER_THEME_NAME");
        return theme == null ? null : new UserProfile(theme);
    }
}
