/*
 * Binding class that ButterKnife.bind uses for FavStaticDataListFragment. It looks up
 * RecyclerView_quotes in the given root view and assigns it to recyclerView, and unbind sets the
 * field back to null.
 */
package com.evdenia.sections.staticdata.list;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.evdenia.islamicnewyear.R;

public class FavStaticDataListFragment_ViewBinding implements Unbinder {
  private FavStaticDataListFragment target;

  public FavStaticDataListFragment_ViewBinding(FavStaticDataListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a SuperRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView_quotes, "field 'recyclerView'", SuperRecyclerView.class);
  }

  @Override
  public void unbind() {
    FavStaticDataListFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
