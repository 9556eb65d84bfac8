/*
 * Binds the mobile template fragment's grid and its empty-layout ViewStub from source at
 * construction. unbind() nulls both fields and then the target.
 */
package com.tornerio.ui.fragment;

import com.tornerio.view.recycleview.SoleRecyclerView;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.ui.R;

/**
 * Binds the mobile template fragment's grid and empty layout.
 */
public class TemplateSettingsUnbinder<T extends MobileShopTemplateSettingsFragment> implements Unbinder {
  protected T target;

  public TemplateSettingsUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mobile_shop_templete_rv = finder.findRequiredViewAsType(source, R.id.mobile_shop_templete_rv, "field 'mobile_shop_templete_rv'", SoleRecyclerView.class);
    // The ViewStub comes from the id shop_temp_layout rather than custom_empty_layout, though it
    // is stored in the custom_empty_layout field.
    target.custom_empty_layout = finder.findRequiredViewAsType(source, R.id.shop_temp_layout, "field 'custom_empty_layout'", ViewStub.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mobile_shop_templete_rv = null;
    target.custom_empty_layout = null;

    this.target = null;
  }
}
