/*
 * ButterKnife binder for CloudNetcomPushActivity: bind passes target, finder and source to a new
 * CloudNetcomPushActivityBinding and returns it as the Unbinder.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CloudNetcomPushActivity_ViewBinder implements ViewBinder<CloudNetcomPushActivity> {
  @Override public Unbinder bind(Finder finder, CloudNetcomPushActivity target, Object source) {
    return new CloudNetcomPushActivityBinding<>(target, finder, source);
  }
}
