/*
 * Shows a titled list of a fixed set of emoji strings and passes the tapped one to the listener
 * given through setEmojiListener, after which the list dialog closes itself.
 */
package com.evdenia.sections.photoeditor.editor;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** The emoji choice: a tapped emoji is reported and the dialog closes. */
public class EmojiFragment extends DialogFragment {
    private static final String[] EMOJIS = {"\uD83D\uDE00", "\uD83D\uDE0D", "\uD83C\uDF19", "\u2B50", "\uD83C\uDF89", "\u2764\uFE0F", "\uD83D\uDD4C", "\uD83E\uDD32"};

    public interface OnEmojiSelectListener {
        void onEmojiSelected(String emojiUnicode);
    }

    private OnEmojiSelectListener listener;

    public void setEmojiListener(OnEmojiSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The index that setItems reports picks the same slot in EMOJIS, so the reported string is
        // always the one shown. The listener is called without a null check, so it has to be set
        // before the dialog is shown.
        return new AlertDialog.Builder(requireActivity()).setTitle("Emoji")
                .setItems(EMOJIS, (dialog, which) -> listener.onEmojiSelected(EMOJIS[which]))
                .create();
    }
}
