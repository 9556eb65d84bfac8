/*
 * Builds a MyQuoteActivityBinding for the activity from ButterKnife's finder and source and
 * returns it as the activity's Unbinder.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyQuoteActivity_ViewBinder implements ViewBinder<MyQuoteActivity> {
  @Override
  public Unbinder bind(Finder finder, MyQuoteActivity target, Object source) {
    return new MyQuoteActivityBinding<>(target, finder, source);
  }
}
