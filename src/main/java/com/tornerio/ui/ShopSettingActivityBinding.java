/*
 * Binds a ShopSettingActivity's title bar, tab layout and view pager into its fields. Clicks on
 * the back image and the right title text go to the target's onClick through debouncing listeners.
 * Both clickable views are also kept privately, so unbind can remove their listeners after the
 * target fields are cleared. A second unbind call throws.
 */
package com.tornerio.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tornerio.view.MyTextView;
import com.tornerio.view.TabLayout;
import com.example.ui.R;

public class ShopSettingActivityBinding<T extends ShopSettingActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View titleRightView;

  public ShopSettingActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description mentions both the field and the method, so a missing title_right_tv reports
    // both uses in the exception.
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'onClick'");
    target.titleRightTv = finder.castView(view, R.id.title_right_tv, "field 'titleRightTv'", MyTextView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.backName = finder.findRequiredViewAsType(source, R.id.back_name, "field 'backName'", MyTextView.class);
    // The tab layout is typed as com.tornerio.view.TabLayout. The cast fails at bind time if the
    // view in the layout is a different class.
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.shopsetting_tl, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.shopsetting_vp, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewBack = null;
    target.titleRightTv = null;
    target.backName = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    backView.setOnClickListener(null);
    backView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;

    this.target = null;
  }
}
