/*
 * Binds each Quote to a row: its HTML text in the app's list typeface, a favourite icon chosen by
 * the quote's flag, and four buttons. Every button click goes to the single OnQuoteActionListener,
 * which is read at click time, so a listener set after binding still gets the clicks. setQuotes
 * swaps the whole list and rebinds all rows.
 */
package com.evdenia.sections.quotes.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.appsupport.AppController;
import com.google.android.appsupport.e9;
import com.google.android.appsupport.Quote;
import com.google.android.appsupport.HtmlText;
import com.evdenia.islamicnewyear.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of quotes, each with share, copy, favourite and share-as-text buttons that call the listener.
 */
public class QuotesListAdapter extends RecyclerView.Adapter<QuotesListAdapter.ViewHolder> {
    /**
     * The host is passed to getListTypeface as the context.
     */
    private final e9 activity;
    private final AppController app;
    private List<Quote> quotes = new ArrayList<>();
    private OnQuoteActionListener listener;

    public QuotesListAdapter(e9 activity, AppController app) {
        this.activity = activity;
        this.app = app;
    }

    public void setQuotes(List<Quote> quotes) {
        // The list is kept by reference, so later changes the caller makes to it show only after
        // another notify call.
        this.quotes = quotes;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnQuoteActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.quotes_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Rows are recycled, and each bind replaces the click listeners, so a row's buttons always
        // act on the quote last bound to it.
        final Quote quote = quotes.get(position);
        holder.text.setText(HtmlText.fromHtml(quote.getText()));
        holder.text.setTypeface(app.getAppHelper().getListTypeface(activity));
        holder.favourite.setImageResource(quote.isFavourite() ? R.drawable.fav_on : R.drawable.fav_off);
        // Besides the quote, the share click also receives the row's TextView.
        holder.share.setOnClickListener(v -> { if (listener != null) listener.onShareClick(v, quote, holder.text); });
        holder.copy.setOnClickListener(v -> { if (listener != null) listener.onCopyClick(v, quote); });
        // getAdapterPosition is read at click time instead of using the bound position, so it
        // follows moved items. It is RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.favourite.setOnClickListener(v -> { if (listener != null) listener.onFavoriteClick(v, quote, holder.getAdapterPosition()); });
        holder.shareText.setOnClickListener(v -> { if (listener != null) listener.onShareAsTextClick(v, quote); });
    }

    /**
     * Every method receives the clicked View and the row's Quote.
     */
    public interface OnQuoteActionListener {
        void onShareClick(View view, Quote quote, TextView textView);

        void onCopyClick(View view, Quote quote);

        void onFavoriteClick(View view, Quote quote, int position);

        void onShareAsTextClick(View view, Quote quote);
    }

    /**
     * Holds the row's five views, looked up once per inflated row so that binding does no
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final View share;
        final View copy;
        final ImageButton favourite;
        final View shareText;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.TextView_quote);
            share = itemView.findViewById(R.id.shareBtn);
            copy = itemView.findViewById(R.id.copyBtn);
            favourite = itemView.findViewById(R.id.addFavBtn);
            shareText = itemView.findViewById(R.id.shareTextBtn);
        }
    }
}
