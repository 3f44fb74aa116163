package com.google.android.appsupport;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A filter panel: one row per named effect; a tap draws the row's effect over the editor's
 * bitmap and hands the result back.
 */
public abstract class EffectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    protected final FilterListener listener;
    private final String[] names;

    protected EffectListAdapter(Context context, FilterListener listener, String... names) {
        this.context = context;
        this.listener = listener;
        this.names = names;
    }

    /** Draws the effect of the given row onto a canvas that already holds the source. */
    protected abstract void draw(int position, Canvas canvas, Bitmap source);

    protected void onSelected(int position) {
        Bitmap source = listener.getEditorBitmap();
        if (source == null) return;
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        draw(position, new Canvas(result), source);
        listener.setEditorBitmap(result);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        row.setPadding(24, 24, 24, 24);
        row.setTextColor(Color.WHITE);
        row.setBackgroundColor(0xCC000000);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(names[position]);
        holder.itemView.setOnClickListener(v -> onSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return names.length;
    }
}
