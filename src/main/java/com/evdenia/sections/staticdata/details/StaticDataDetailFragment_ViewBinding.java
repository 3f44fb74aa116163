/*
 * Connects StaticDataDetailFragment's text view and its three floating buttons to their ids in the
 * inflated layout when ButterKnife binds, and nulls those fields on unbind. The constructor
 * resolves each id in turn, and unbind may run only once per binding.
 */
package com.evdenia.sections.staticdata.details;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.evdenia.islamicnewyear.R;
import com.evdenia.widget.floatingmenu.FloatingActionButton;

public class StaticDataDetailFragment_ViewBinding implements Unbinder {
  private StaticDataDetailFragment fragment;

  public StaticDataDetailFragment_ViewBinding(StaticDataDetailFragment fragment, View source) {
    this.fragment = fragment;

    // Each lookup throws, naming the field, if its view is absent or of another type, so the
    // layout must contain all four ids.
    fragment.TextView_quote = Utils.findRequiredViewAsType(source, R.id.TextView_quote, "field 'TextView_quote'", TextView.class);
    fragment.addFavBtn = Utils.findRequiredViewAsType(source, R.id.addFavBtn, "field 'addFavBtn'", FloatingActionButton.class);
    fragment.copyBtn = Utils.findRequiredViewAsType(source, R.id.copyBtn, "field 'copyBtn'", FloatingActionButton.class);
    fragment.shareBtn = Utils.findRequiredViewAsType(source, R.id.shareBtn, "field 'shareBtn'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    StaticDataDetailFragment fragment = this.fragment;
    // A second call throws, because the first call clears the fragment reference.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Clearing these fields drops the fragment's references to the views.
    fragment.TextView_quote = null;
    fragment.addFavBtn = null;
    fragment.copyBtn = null;
    fragment.shareBtn = null;
  }
}
