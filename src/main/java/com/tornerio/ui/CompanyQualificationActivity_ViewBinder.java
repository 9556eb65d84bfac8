/*
 * Binder for CompanyQualificationActivity that wraps the target, finder and source in a
 * CompanyQualificationActivityBinding and returns it as the Unbinder.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CompanyQualificationActivity_ViewBinder implements ViewBinder<CompanyQualificationActivity> {
  @Override
  public Unbinder bind(Finder finder, CompanyQualificationActivity target, Object source) {
    return new CompanyQualificationActivityBinding<>(target, finder, source);
  }
}
