/*
 * Binds ChooseAddressActivity's views by handing target, finder and source to
 * ChooseAddressActivityBinding, which is returned as the Unbinder.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseAddressActivity_ViewBinder implements ViewBinder<ChooseAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, ChooseAddressActivity target, Object source) {
    return new ChooseAddressActivityBinding<>(target, finder, source);
  }
}
