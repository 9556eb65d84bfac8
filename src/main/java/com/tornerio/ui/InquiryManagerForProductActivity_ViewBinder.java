/*
 * Implements ButterKnife's ViewBinder for InquiryManagerForProductActivity: each bind call returns
 * a new InquiryManagerForProductActivityBinding, which serves as the Unbinder.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InquiryManagerForProductActivity_ViewBinder implements ViewBinder<InquiryManagerForProductActivity> {
  @Override
  public Unbinder bind(Finder finder, InquiryManagerForProductActivity target, Object source) {
    return new InquiryManagerForProductActivityBinding<>(target, finder, source);
  }
}
