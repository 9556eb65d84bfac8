/*
 * Implements ButterKnife's ViewBinder for InquiryProductListActivity: each bind call returns a new
 * InquiryProductListActivityBinding, which serves as the Unbinder.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InquiryProductListActivity_ViewBinder implements ViewBinder<InquiryProductListActivity> {
  @Override
  public Unbinder bind(Finder finder, InquiryProductListActivity target, Object source) {
    return new InquiryProductListActivityBinding<>(target, finder, source);
  }
}
