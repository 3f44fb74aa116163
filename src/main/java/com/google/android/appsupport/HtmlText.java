package com.google.android.appsupport;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;

/**
 * Text helpers: HTML to plain text, and the clipboard.
 */
public class HtmlText {

    public static CharSequence fromHtml(String html) {
        return HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_COMPACT);
    }

    /** Copies the HTML, with its plain text, to the clipboard. */
    public static void copy(Context context, String html) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newHtmlText("text", fromHtml(html).toString().trim(), html));
        Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
    }
}
