package com.google.android.appsupport;

/**
 * A quote of a quotes section: its HTML text and whether it is kept among the favourites.
 */
public class Quote {
    private final long id;
    private final String text;
    private boolean favourite;

    public Quote(long id, String text, boolean favourite) {
        this.id = id;
        this.text = text;
        this.favourite = favourite;
    }

    public long getId() { return id; }

    /** The quote's HTML text. */
    public String getText() { return text; }

    public boolean isFavourite() { return favourite; }

    public void setFavourite(boolean favourite) { this.favourite = favourite; }
}
