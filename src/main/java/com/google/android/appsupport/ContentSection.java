/*
 * A single content section that can be passed between Android components as a Parcel.
 * writeToParcel writes the five fields in a fixed order, and the Parcel constructor reads them
 * back in that same order through the main constructor. Both sides have to be changed together.
 */
package com.google.android.appsupport;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A section of the app's content: its name, its category (which screen shows it), its flags
 * (such as "SEARCH_BAR" and "FAVOURITE") and its background image.
 */
public class ContentSection implements Parcelable {
    /**
     * The row id of the sections table; DataManager uses it as section_id to find the section's
     * quotes, items and media.
     */
    private final long id;
    private final String name;
    private final String category;
    private final String flags;
    private final String background;

    public ContentSection(long id, String name, String category, String flags, String background) {
        this.id = id;
        this.name = name;
        this.category = category;
        this.flags = flags;
        this.background = background;
    }

    /**
     * The read order (long, then four strings) must match writeToParcel exactly, or the fields end
     * up shifted into the wrong places.
     */
    protected ContentSection(Parcel in) {
        this(in.readLong(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public long getId() { return id; }

    public String getName() { return name; }

    public String getCategory() { return category; }

    public String getFlags() { return flags; }

    public String getBackground() { return background; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(category);
        // The parameter flags hides the field, so this.flags is needed to write the section's
        // flags rather than the parcel flags.
        dest.writeString(this.flags);
        dest.writeString(background);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static field, and Android uses it to rebuild sections and arrays of
     * sections from a Parcel.
     */
    public static final Creator<ContentSection> CREATOR = new Creator<ContentSection>() {
        @Override
        public ContentSection createFromParcel(Parcel in) {
            return new ContentSection(in);
        }

        @Override
        public ContentSection[] newArray(int size) {
            return new ContentSection[size];
        }
    };
}
