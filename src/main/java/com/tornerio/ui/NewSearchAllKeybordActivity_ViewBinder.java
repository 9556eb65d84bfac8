/*
 * Connects ButterKnife to NewSearchAllKeybordActivity: bind hands the target, finder and source to
 * a new NewSearchAllKeybordBinding and returns it as the Unbinder.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewSearchAllKeybordActivity_ViewBinder implements ViewBinder<NewSearchAllKeybordActivity> {
  @Override
  public Unbinder bind(final Finder finder, final NewSearchAllKeybordActivity target,
      Object source) {
    return new NewSearchAllKeybordBinding<>(target, finder, source);
  }
}
