/*
 * Butter Knife view binder that hands ShopTemplateSettingsFragment to its generated _ViewBinding
 * class, which finds and assigns the annotated views.
 */
package com.tornerio.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopTemplateSettingsFragment_ViewBinder implements ViewBinder<ShopTemplateSettingsFragment> {
  @Override
  public Unbinder bind(Finder finder, ShopTemplateSettingsFragment target, Object source) {
    return new ShopTemplateSettingsFragment_ViewBinding<>(target, finder, source);
  }
}
