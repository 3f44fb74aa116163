/*
 * One sound entry that can be passed between Android components as a Parcel. The Parcel
 * constructor reads the four strings and the list in the order writeToParcel writes them, and both
 * go through the main constructor.
 */
package com.google.android.appsupport;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One sound: its title, its address, the stored file, the thumbnail and the preview images.
 */
public class MediaItem implements Parcelable {
    private final String title;
    /**
     * Holds the media table's sound column, which is the bundled file name that DataManager uses
     * to find the raw resource.
     */
    private final String soundUrl;
    /**
     * The absolute path of the copy that DataManager.syncContent made in the app's files folder,
     * which the players open.
     */
    private final String localPath;
    private final String thumbnailUrl;
    /**
     * Parsed from the images JSON array. The list is empty when that column could not be parsed.
     */
    private final List<String> imageUrls;

    public MediaItem(String title, String soundUrl, String localPath, String thumbnailUrl, List<String> imageUrls) {
        this.title = title;
        this.soundUrl = soundUrl;
        this.localPath = localPath;
        this.thumbnailUrl = thumbnailUrl;
        this.imageUrls = imageUrls;
    }

    protected MediaItem(Parcel in) {
        // createStringArrayList is the read counterpart of writeStringList, and it must stay last
        // to match the write order.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.createStringArrayList());
    }

    public String getTitle() { return title; }
    public String getSoundUrl() { return soundUrl; }
    public String getLocalPath() { return localPath; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public List<String> getImageUrls() { return imageUrls; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(soundUrl);
        dest.writeString(localPath);
        dest.writeString(thumbnailUrl);
        dest.writeStringList(imageUrls);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
