/*
 * Shows a list of StaticDataItem as rows with a title and a description, inflated from
 * staticdata_list_item. The fragments append pages with addItems and empty the list with
 * clearItems, and both post range notifications for RecyclerView. The list may be null after
 * construction, as both fragments pass null. In that case addItems creates it and getItemCount
 * counts it as empty. Row clicks go to the ItemClickListener, if one is set.
 */
package com.evdenia.sections.staticdata.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.appsupport.StaticDataItem;
import com.google.android.appsupport.e9;
import com.google.android.appsupport.AppController;
import com.evdenia.islamicnewyear.R;

import java.util.ArrayList;
import java.util.List;

public class StaticDataListAdapter extends RecyclerView.Adapter<StaticDataListAdapter.ViewHolder> {

    /**
     * The constructor replaces this initial list with its argument, so items can be null until the
     * first addItems.
     */
    List<StaticDataItem> items = new ArrayList<>();
    ItemClickListener listener;
    e9 activity = null;

    public StaticDataListAdapter(e9 activity, List<StaticDataItem> items) {
        this.items = items;
        this.activity = activity;
    }

    /**
     * Appends at the end and reports the insert. For example, with 20 rows already shown, adding
     * 20 more makes off 20 and notifies positions 20 to 39. A null or empty input changes nothing.
     */
    public void addItems(List<StaticDataItem> loaded) {
        if(loaded != null && !loaded.isEmpty()) {
            if(items == null) {
                items = new ArrayList<>();
            }
            int off = items.size();
            items.addAll(loaded);
            notifyItemRangeInserted(off, loaded.size());
        }
    }

    /**
     * Acts only on a non-empty list. The size is read before clear so that the removal notice
     * covers every row that was shown.
     */
    public void clearItems() {
        if(items != null && !items.isEmpty()) {
            if(items == null) {
                items = new ArrayList<>();
            }

            int size = items.size();
            items.clear();
            this.notifyItemRangeRemoved(0, size);
        }
    }

    @Override
    public int getItemCount() {
        if(items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list.
     */
    public StaticDataItem getItem(int index) {
        return items.get(index);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final StaticDataItem item = getItem(position);

        holder.TextView_title.setText(item.getTitle());
        holder.TextView_title.setTypeface(AppController.getInstance().getAppHelper().getListTypeface(activity));

        holder.TextView_description.setText(item.getDescription());
        holder.TextView_description.setTypeface(AppController.getInstance().getAppHelper().getListTypeface(activity));

        // The listener is read at click time, so it can be set after rows are bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(holder.itemView, item);
            }
        });
    }

    @Override
    public StaticDataListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.staticdata_list_item,parent,false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, StaticDataItem item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {

        @BindView(R.id.TextView_title)
        TextView TextView_title;

        @BindView(R.id.TextView_description)
        TextView TextView_description;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the two TextViews through StaticDataListAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
