/*
 * Looks up the search statistics fragment's list and its empty-layout ViewStub in source through
 * Butter Knife's Finder, and stores them in the target's fields. unbind() sets both fields, and
 * the target, back to null.
 */
package com.tornerio.ui.fragment;

import com.tornerio.view.recycleview.SoleRecyclerView;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.ui.R;

/**
 * Binds the search statistics fragment's list and empty layout.
 */
public class SearchStatisticsFragment_ViewBinding<T extends SearchStatisticsFragment> implements Unbinder {
  protected T target;

  public SearchStatisticsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRvContent = finder.findRequiredViewAsType(source, R.id.rv_content_searchstatistics, "field 'mRvContent'", SoleRecyclerView.class);
    target.custom_empty_layout = finder.findRequiredViewAsType(source, R.id.custom_empty_layout, "field 'custom_empty_layout'", ViewStub.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvContent = null;
    target.custom_empty_layout = null;

    this.target = null;
  }
}
