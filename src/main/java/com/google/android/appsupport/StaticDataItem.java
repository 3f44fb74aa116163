/*
 * Holds one static data item and carries it through a Parcel, as the list presenter does when it
 * puts the item into the detail fragment's arguments; its fields are fixed once it is built.
 */
package com.google.android.appsupport;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A static data item: title, description, HTML content (null until loaded) and the category of
 * its section, under which it is kept among the favourites.
 */
public class StaticDataItem implements Parcelable {
    private final long id;
    private final String title;
    private final String description;
    private final String content;
    private final String category;

    public StaticDataItem(long id, String title, String description, String content, String category) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.content = content;
        this.category = category;
    }

    public long getId() { return id; }

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    /** The HTML content; null when not loaded. */
    public String getContent() { return content; }

    public String getCategory() { return category; }

    /**
     * The write order is a contract with createFromParcel: both sides must go id, title,
     * description, content, category, or the strings land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(content);
        dest.writeString(category);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by name when it rebuilds an item from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<StaticDataItem> CREATOR = new Creator<StaticDataItem>() {
        @Override
        public StaticDataItem createFromParcel(Parcel in) {
            // Java evaluates these arguments left to right, so the readString calls take title,
            // description, content and category in the order they were written; a null content
            // comes back as null.
            return new StaticDataItem(in.readLong(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public StaticDataItem[] newArray(int size) {
            return new StaticDataItem[size];
        }
    };
}
