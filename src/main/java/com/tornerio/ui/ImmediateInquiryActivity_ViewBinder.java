/*
 * Implements ButterKnife's ViewBinder for ImmediateInquiryActivity: each bind call returns a new
 * ImmediateInquiryActivityBinding, which serves as the Unbinder.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImmediateInquiryActivity_ViewBinder implements ViewBinder<ImmediateInquiryActivity> {
  @Override
  public Unbinder bind(Finder finder, ImmediateInquiryActivity target, Object source) {
    return new ImmediateInquiryActivityBinding<>(target, finder, source);
  }
}
