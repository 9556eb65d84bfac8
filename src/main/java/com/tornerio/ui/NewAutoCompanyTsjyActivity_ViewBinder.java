/*
 * Gives ButterKnife the binder for NewAutoCompanyTsjyActivity by returning a
 * NewAutoCompanyTsjyBinding built from the target, finder and source.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewAutoCompanyTsjyActivity_ViewBinder implements ViewBinder<NewAutoCompanyTsjyActivity> {
  @Override
  public Unbinder bind(Finder finder, NewAutoCompanyTsjyActivity target, Object source) {
      return new NewAutoCompanyTsjyBinding<>(target, finder, source);
  }
}
