package com.google.android.appsupport;

/**
 * What one share sends: the chooser's title, subject, text, a content address and its type, an
 * optional target app and the section it comes from.
 */
public class ShareData {
    private final String title;
    private final String subject;
    private final String text;
    private final String uri;
    private final String mimeType;
    private final String packageName;
    private final String section;

    public ShareData(String title, String subject, String text, String uri, String mimeType, String packageName, String section) {
        this.title = title;
        this.subject = subject;
        this.text = text;
        this.uri = uri;
        this.mimeType = mimeType;
        this.packageName = packageName;
        this.section = section;
    }

    public String getTitle() { return title; }
    public String getSubject() { return subject; }
    public String getText() { return text; }
    public String getUri() { return uri; }
    public String getMimeType() { return mimeType; }
    public String getPackageName() { return packageName; }
    public String getSection() { return section; }
}
