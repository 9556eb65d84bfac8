/*
 * ButterKnife view binder for SelectCompanyStateActivity, whose bind returns a
 * SelectCompanyStateBinding built from the target, the finder and the source.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectCompanyStateActivity_ViewBinder implements ViewBinder<SelectCompanyStateActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectCompanyStateActivity target, Object source) {
    return new SelectCompanyStateBinding<>(target, finder, source);
  }
}
