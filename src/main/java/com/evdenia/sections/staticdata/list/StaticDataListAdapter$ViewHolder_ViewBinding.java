/*
 * Binding class that ButterKnife.bind uses for StaticDataListAdapter.ViewHolder. The constructor
 * finds the title and description TextViews in a row view and assigns them to the holder. unbind
 * nulls both fields and drops the holder reference.
 */
package com.evdenia.sections.staticdata.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.evdenia.islamicnewyear.R;

public class StaticDataListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StaticDataListAdapter.ViewHolder target;

  public StaticDataListAdapter$ViewHolder_ViewBinding(StaticDataListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Binding fails at once with an exception if the row layout lacks either id or has a view of
    // another type.
    target.TextView_title = Utils.findRequiredViewAsType(source, R.id.TextView_title, "field 'TextView_title'", TextView.class);
    target.TextView_description = Utils.findRequiredViewAsType(source, R.id.TextView_description, "field 'TextView_description'", TextView.class);
  }

  @Override
  public void unbind() {
    StaticDataListAdapter.ViewHolder target = this.target;
    // The target is cleared on the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TextView_title = null;
    target.TextView_description = null;
  }
}
