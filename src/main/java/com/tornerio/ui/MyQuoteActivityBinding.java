/*
 * Connects the quote screen's title texts, TabLayout and ViewPager to fields of the target
 * activity, without attaching any listeners. unbind() nulls the four fields and drops the target,
 * and throws IllegalStateException on a second call.
 */
package com.tornerio.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tornerio.view.MyTextView;
import com.example.ui.R;

public class MyQuoteActivityBinding<T extends MyQuoteActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws IllegalStateException if its id is absent or the view has another class, so
   * all four ids must be present in source.
   */
  public MyQuoteActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'titleRightTv'", MyTextView.class);
    target.mVpContent = finder.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.title_mid_tv, "field 'mTvTitle'", TextView.class);
    target.mTlTitle = finder.findRequiredViewAsType(source, R.id.tl_title, "field 'mTlTitle'", TabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleRightTv = null;
    target.mVpContent = null;
    target.mTvTitle = null;
    target.mTlTitle = null;

    this.target = null;
  }
}
