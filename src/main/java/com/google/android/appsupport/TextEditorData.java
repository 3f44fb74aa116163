/*
 * Carries a text layer's text, font and styles between screens as a Parcelable. writeToParcel and
 * the Parcel constructor must agree field by field. The six style flags travel together as one
 * boolean array, and both sides use the same slot order for it.
 */
package com.google.android.appsupport;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A text layer as the text editor hands it back: the text, its styles and font; -1 leaves a
 * colour or size unset.
 */
public class TextEditorData implements Parcelable {
    private String text;
    private String fontPath;
    /**
     * These -1 values stay in place until a setter or a Parcel supplies a value, and the getters
     * return them as they are.
     */
    private int textColor = -1;
    private int backgroundColor = -1;
    /**
     * textSize is a float, so it goes through writeFloat and readFloat rather than the int calls.
     */
    private float textSize = -1;
    private boolean bold, italic, underline, strikeThrough, shadow, editMode;

    public TextEditorData() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: two strings, two ints, a float, then the
     * flag array.
     */
    protected TextEditorData(Parcel in) {
        text = in.readString();
        fontPath = in.readString();
        textColor = in.readInt();
        backgroundColor = in.readInt();
        textSize = in.readFloat();
        // readBooleanArray expects the length that was written, six here. Each slot must mean the
        // same flag on both sides; for example, slot 4 is shadow. A new flag means growing both
        // arrays together.
        boolean[] flags = new boolean[6];
        in.readBooleanArray(flags);
        bold = flags[0];
        italic = flags[1];
        underline = flags[2];
        strikeThrough = flags[3];
        shadow = flags[4];
        editMode = flags[5];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(fontPath);
        dest.writeInt(textColor);
        dest.writeInt(backgroundColor);
        dest.writeFloat(textSize);
        // Written last, after the float, because the reading constructor reads it last.
        dest.writeBooleanArray(new boolean[]{bold, italic, underline, strikeThrough, shadow, editMode});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TextEditorData> CREATOR = new Creator<TextEditorData>() {
        @Override
        public TextEditorData createFromParcel(Parcel in) {
            return new TextEditorData(in);
        }

        @Override
        public TextEditorData[] newArray(int size) {
            return new TextEditorData[size];
        }
    };

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getFontPath() { return fontPath; }
    public void setFontPath(String fontPath) { this.fontPath = fontPath; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    public int getBackgroundColor() { return backgroundColor; }
    public float getTextSize() { return textSize; }
    public boolean isBold() { return bold; }
    public void setBold(boolean bold) { this.bold = bold; }
    public boolean isItalic() { return italic; }
    public void setItalic(boolean italic) { this.italic = italic; }
    public boolean isUnderline() { return underline; }
    public void setUnderline(boolean underline) { this.underline = underline; }
    public boolean isStrikeThrough() { return strikeThrough; }
    public void setStrikeThrough(boolean strikeThrough) { this.strikeThrough = strikeThrough; }
    public boolean hasShadow() { return shadow; }
    public void setShadow(boolean shadow) { this.shadow = shadow; }
    public boolean isEditMode() { return editMode; }
}
