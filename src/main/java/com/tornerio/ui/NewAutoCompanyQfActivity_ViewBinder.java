/*
 * Supplies ButterKnife's binder for NewAutoCompanyQfActivity, returning a NewAutoCompanyQfBinding
 * built from the target, finder and source as the Unbinder.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewAutoCompanyQfActivity_ViewBinder implements ViewBinder<NewAutoCompanyQfActivity> {
  @Override
  public Unbinder bind(Finder finder, NewAutoCompanyQfActivity target, Object source) {
    return new NewAutoCompanyQfBinding<>(target, finder, source);
  }
}
