/*
 * Links QuotesListFragment's recyclerView field to the RecyclerView_quotes view in the inflated
 * layout, and clears that field again on unbind.
 */
package com.evdenia.sections.quotes.list;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.evdenia.islamicnewyear.R;

public class QuotesListFragment_ViewBinding implements Unbinder {
  private QuotesListFragment fragment;

  public QuotesListFragment_ViewBinding(QuotesListFragment fragment, View source) {
    this.fragment = fragment;

    // Throws, naming the field, if the view is missing or is not a SuperRecyclerView.
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView_quotes, "field 'recyclerView'", SuperRecyclerView.class);
  }

  @Override
  public void unbind() {
    QuotesListFragment fragment = this.fragment;
    // A second unbind throws, because the first one drops the fragment reference.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.recyclerView = null;
  }
}
