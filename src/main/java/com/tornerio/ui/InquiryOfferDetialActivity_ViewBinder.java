/*
 * Implements ButterKnife's ViewBinder for InquiryOfferDetialActivity: each bind call returns a new
 * OfferDetailActivityBinding, which serves as the Unbinder.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InquiryOfferDetialActivity_ViewBinder implements ViewBinder<InquiryOfferDetialActivity> {
  @Override
  public Unbinder bind(Finder finder, InquiryOfferDetialActivity target, Object source) {
    return new OfferDetailActivityBinding<>(target, finder, source);
  }
}
