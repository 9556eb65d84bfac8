/*
 * Implements ButterKnife's ViewBinder for InquiryProcessingAcitivity: each bind call returns a new
 * InquiryProcessingActivityBinding, which serves as the Unbinder.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InquiryProcessingAcitivity_ViewBinder implements ViewBinder<InquiryProcessingAcitivity> {
  @Override
  public Unbinder bind(Finder finder, InquiryProcessingAcitivity target, Object source) {
    return new InquiryProcessingActivityBinding<>(target, finder, source);
  }
}
