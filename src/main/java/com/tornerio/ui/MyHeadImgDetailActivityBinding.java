/*
 * Connects the title bar of the head image detail screen to the target activity. The middle title
 * text and the right-more image become fields, and clicks on the right-more and left images both
 * go to onClick(View). unbind() clears the two fields, detaches both listeners and drops the
 * target, and throws if called twice.
 */
package com.tornerio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.ui.R;

public class MyHeadImgDetailActivityBinding<T extends MyHeadImgDetailActivity> implements Unbinder {
  protected T target;

  // Views with click listeners, kept so unbind() can detach them.
  private View rightMoreView;

  private View leftView;

  public MyHeadImgDetailActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.title_mid_tv, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.title_right_more_iv, "field 'mTvRightMore' and method 'onClick'");
    target.mTvRightMore = finder.castView(view, R.id.title_right_more_iv, "field 'mTvRightMore'", ImageView.class);
    rightMoreView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The left image is looked up only for its click, so no target field is assigned and only
    // leftView here keeps it.
    view = finder.findRequiredView(source, R.id.title_left_iv, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvRightMore = null;

    rightMoreView.setOnClickListener(null);
    rightMoreView = null;
    leftView.setOnClickListener(null);
    leftView = null;

    this.target = null;
  }
}
