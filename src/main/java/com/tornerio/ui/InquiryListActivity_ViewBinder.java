/*
 * Implements ButterKnife's ViewBinder for InquiryListActivity: each bind call returns a new
 * InquiryListActivityBinding, which serves as the Unbinder.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InquiryListActivity_ViewBinder implements ViewBinder<InquiryListActivity> {
  @Override
  public Unbinder bind(Finder finder, InquiryListActivity target, Object source) {
    return new InquiryListActivityBinding<>(target, finder, source);
  }
}
