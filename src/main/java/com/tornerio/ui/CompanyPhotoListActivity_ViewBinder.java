/*
 * Connects CompanyPhotoListActivity to its view binding: bind creates a
 * CompanyPhotoListActivityBinding from the target, finder and source, and returns it as the
 * Unbinder.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CompanyPhotoListActivity_ViewBinder implements ViewBinder<CompanyPhotoListActivity> {

  @Override
  public Unbinder bind(Finder finder, CompanyPhotoListActivity target, Object source) {
    return new CompanyPhotoListActivityBinding<>(target, finder, source);
  }
}
