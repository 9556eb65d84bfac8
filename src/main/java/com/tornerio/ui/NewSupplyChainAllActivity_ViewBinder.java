/*
 * Hands the finder, activity and source to a new NewSupplyChainAllBinding and returns that object
 * as the Unbinder for this bind.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewSupplyChainAllActivity_ViewBinder implements ViewBinder<NewSupplyChainAllActivity> {
  @Override
  public Unbinder bind(Finder finder, NewSupplyChainAllActivity target, Object source) {
    return new NewSupplyChainAllBinding<>(target, finder, source);
  }
}
