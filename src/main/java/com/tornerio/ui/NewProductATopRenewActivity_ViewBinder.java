/*
 * Implements ButterKnife's ViewBinder for the activity: each bind call passes the target, finder
 * and source to a new NewProductATopRenewBinding and returns it as the Unbinder.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewProductATopRenewActivity_ViewBinder implements ViewBinder<NewProductATopRenewActivity> {
  @Override public Unbinder bind(Finder finder, NewProductATopRenewActivity  target, Object source) {
    return new NewProductATopRenewBinding<>(target, finder, source);
  }
}
