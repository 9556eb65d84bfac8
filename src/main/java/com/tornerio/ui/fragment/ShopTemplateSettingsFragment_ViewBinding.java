/*
 * Finds the shop template grid (shop_templete_rv) and the custom_empty_layout ViewStub in source
 * and assigns them to the target fragment. unbind() clears those fields and drops the target.
 */
package com.tornerio.ui.fragment;

import com.tornerio.view.recycleview.SoleRecyclerView;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.ui.R;

/**
 * Binds the PC template fragment's grid and empty layout.
 */
public class ShopTemplateSettingsFragment_ViewBinding<T extends ShopTemplateSettingsFragment> implements Unbinder {
  protected T target;

  public ShopTemplateSettingsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is absent or has another type. The quoted text
    // names the field in that error.
    target.shop_templete_rv = finder.findRequiredViewAsType(source, R.id.shop_templete_rv, "field 'shop_templete_rv'", SoleRecyclerView.class);
    target.custom_empty_layout = finder.findRequiredViewAsType(source, R.id.custom_empty_layout, "field 'custom_empty_layout'", ViewStub.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shop_templete_rv = null;
    target.custom_empty_layout = null;

    this.target = null;
  }
}
