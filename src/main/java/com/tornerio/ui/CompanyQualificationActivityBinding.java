/*
 * Wires a CompanyQualificationActivity's views into its fields by resource id. Clicks from five
 * views go to the target's onClick, which receives the clicked view so one method can serve them
 * all. Besides the selection bar at the bottom, it also binds a separate outer bottom layout. Each
 * clicked view is kept privately because unbind must remove its listener after the target fields
 * are nulled, and the left title icon is reachable only through that private field. unbind throws
 * if called again after clearing.
 */
package com.tornerio.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.ui.R;

public class CompanyQualificationActivityBinding<T extends CompanyQualificationActivity> implements Unbinder {
  protected T target;

  private View rightTextView;

  private View addPicView;

  private View movePicView;

  private View delPicView;

  private View leftIconView;

  public CompanyQualificationActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRvContent = finder.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    // Both the field and the listener come from this one lookup. castView checks the type of the
    // already-found view, and the raw view is saved for unbind.
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = finder.castView(view, R.id.title_right_tv, "field 'mTvRight'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.title_mid_tv, "field 'mTvTitle'", TextView.class);
    // Bound from rl_bottom, a different id from the selection bar on the next line, so the two
    // fields hold separate layouts.
    target.mRlAllBottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlAllBottom'", RelativeLayout.class);
    target.mRlSelectBottom = finder.findRequiredViewAsType(source, R.id.rl_select_bottom, "field 'mRlSelectBottom'", RelativeLayout.class);
    target.mViewDivideLine = finder.findRequiredView(source, R.id.view_divide_line, "field 'mViewDivideLine'");
    view = finder.findRequiredView(source, R.id.tv_add_pic, "field 'mTvAddPic' and method 'onClick'");
    target.mTvAddPic = finder.castView(view, R.id.tv_add_pic, "field 'mTvAddPic'", TextView.class);
    addPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_move_pic, "field 'mTvMovePic' and method 'onClick'");
    target.mTvMovePic = finder.castView(view, R.id.tv_move_pic, "field 'mTvMovePic'", TextView.class);
    movePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSelectDesc = finder.findRequiredViewAsType(source, R.id.tv_select_desc, "field 'mTvSelectDesc'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_del_pic, "field 'mTvDelPic' and method 'onClick'");
    target.mTvDelPic = finder.castView(view, R.id.tv_del_pic, "field 'mTvDelPic'", TextView.class);
    delPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the click is bound here, and the message names the method alone. A missing view still
    // throws at bind time.
    view = finder.findRequiredView(source, R.id.title_left_iv, "method 'onClick'");
    leftIconView = view;
    // Like the others, this anonymous listener captures the final target parameter, which is why
    // unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvContent = null;
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mRlAllBottom = null;
    target.mRlSelectBottom = null;
    target.mViewDivideLine = null;
    target.mTvAddPic = null;
    target.mTvMovePic = null;
    target.mTvSelectDesc = null;
    target.mTvDelPic = null;

    // Listeners are detached in the same order they were attached. After this, no bound view holds
    // a listener that reaches target.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    addPicView.setOnClickListener(null);
    addPicView = null;
    movePicView.setOnClickListener(null);
    movePicView = null;
    delPicView.setOnClickListener(null);
    delPicView = null;
    leftIconView.setOnClickListener(null);
    leftIconView = null;

    this.target = null;
  }
}
