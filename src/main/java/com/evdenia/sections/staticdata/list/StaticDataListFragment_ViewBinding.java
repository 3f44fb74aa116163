/*
 * Binding class that ButterKnife.bind uses for StaticDataListFragment. It assigns the
 * RecyclerView_quotes view to recyclerView, which throws if the view is missing or of another
 * type. unbind clears the field and throws on a second call.
 */
package com.evdenia.sections.staticdata.list;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.evdenia.islamicnewyear.R;

public class StaticDataListFragment_ViewBinding implements Unbinder {
  private StaticDataListFragment target;

  public StaticDataListFragment_ViewBinding(StaticDataListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView_quotes, "field 'recyclerView'", SuperRecyclerView.class);
  }

  @Override
  public void unbind() {
    StaticDataListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
