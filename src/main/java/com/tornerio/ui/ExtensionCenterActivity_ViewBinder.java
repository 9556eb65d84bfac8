/*
 * ButterKnife binder for ExtensionCenterActivity: bind passes target, finder and source to
 * ExtensionCenterActivityBinding and returns it as the Unbinder.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExtensionCenterActivity_ViewBinder implements ViewBinder<ExtensionCenterActivity> {
  @Override public Unbinder bind(Finder finder, final ExtensionCenterActivity target, Object source) {
    return new ExtensionCenterActivityBinding<>(target, finder, source);
  }
}
