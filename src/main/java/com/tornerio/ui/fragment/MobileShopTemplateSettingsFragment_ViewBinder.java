/*
 * Binds MobileShopTemplateSettingsFragment's views for ButterKnife, returning a
 * TemplateSettingsUnbinder made from the target, the finder and the source.
 */
package com.tornerio.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MobileShopTemplateSettingsFragment_ViewBinder implements ViewBinder<MobileShopTemplateSettingsFragment> {
  @Override public Unbinder bind(Finder finder, MobileShopTemplateSettingsFragment target, Object source) {
    return new TemplateSettingsUnbinder<>(target, finder, source);
  }
}
