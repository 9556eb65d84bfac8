/*
 * Implements ButterKnife's ViewBinder for InquiryMyBuyerActivity: each bind call returns a new
 * MyBuyerActivityBinding, which serves as the Unbinder.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InquiryMyBuyerActivity_ViewBinder implements ViewBinder<InquiryMyBuyerActivity> {
  @Override
  public Unbinder bind(Finder finder, InquiryMyBuyerActivity target, Object source) {
    return new MyBuyerActivityBinding<>(target, finder, source);
  }
}
