/*
 * Builds a MySupplyChainMoreActivityBinding for the activity from ButterKnife's finder and source
 * and returns it as the activity's Unbinder.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MySupplyChainMoreActivity_ViewBinder implements ViewBinder<MySupplyChainMoreActivity> {
  @Override
  public Unbinder bind(Finder finder, MySupplyChainMoreActivity target, Object source) {
    return new MySupplyChainMoreActivityBinding<>(target, finder, source);
  }
}
