/*
 * Shows the sticker names as a plain list, titled from the "SCREEN_TITLE" extra. A tap returns
 * RESULT_OK with that name and closes the screen.
 */
package com.evdenia.sections.photoeditor.editor.stickers;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.appsupport.BaseActivity;

/** Lists the bundled stickers; the chosen one's address goes back in "BUNDLE_KEY_URL". */
public class StickerActivity extends BaseActivity {
    private static final String[] STICKERS = {"sticker_moon", "sticker_star"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("SCREEN_TITLE"));
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, STICKERS));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes STICKERS directly because the adapter shows that same array in the
            // same order.
            setResult(RESULT_OK, new Intent().putExtra("BUNDLE_KEY_URL", STICKERS[position]));
            finish();
        });
        setContentView(list);
    }
}
