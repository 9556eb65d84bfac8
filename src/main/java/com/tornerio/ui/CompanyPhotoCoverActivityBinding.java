/*
 * Binds a CompanyPhotoCoverActivity's list, title, right icon, edit text and empty-layout stub
 * into its fields. Clicks on three title-bar views go to a single onClick method through
 * debouncing listeners. Each call passes the clicked view, so that one method receives all three
 * sources and must tell them apart by the view. unbind clears the fields, detaches the three
 * listeners and finally drops the target, after which a second call throws.
 */
package com.tornerio.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.ui.R;

public class CompanyPhotoCoverActivityBinding<T extends CompanyPhotoCoverActivity> implements Unbinder {
  protected T target;

  private View rightIconView;

  private View editView;

  private View leftIconView;

  public CompanyPhotoCoverActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRvContent = finder.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.title_mid_tv, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.title_right_iv, "field 'mIvRightIcon' and method 'onClick'");
    target.mIvRightIcon = finder.castView(view, R.id.title_right_iv, "field 'mIvRightIcon'", ImageView.class);
    rightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'mTvEdit' and method 'onClick'");
    target.mTvEdit = finder.castView(view, R.id.title_right_tv, "field 'mTvEdit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ViewStub itself is stored; this binding never inflates it.
    target.custom_empty_layout = finder.findRequiredViewAsType(source, R.id.custom_empty_layout, "field 'custom_empty_layout'", ViewStub.class);
    // The left icon has no field on the target and is looked up only for its click. leftIconView
    // is therefore the sole reference through which unbind can remove that listener.
    view = finder.findRequiredView(source, R.id.title_left_iv, "method 'onClick'");
    leftIconView = view;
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
    target.mTvTitle = null;
    target.mIvRightIcon = null;
    target.mTvEdit = null;
    target.custom_empty_layout = null;

    // Listeners are cleared through the private copies, because the target's fields are already
    // null by this point.
    rightIconView.setOnClickListener(null);
    rightIconView = null;
    editView.setOnClickListener(null);
    editView = null;
    leftIconView.setOnClickListener(null);
    leftIconView = null;

    this.target = null;
  }
}
