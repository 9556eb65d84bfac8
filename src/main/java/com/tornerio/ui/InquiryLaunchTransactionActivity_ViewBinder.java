/*
 * Implements ButterKnife's ViewBinder for InquiryLaunchTransactionActivity: each bind call returns
 * a new LaunchTransactionActivityBinding, which serves as the Unbinder.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InquiryLaunchTransactionActivity_ViewBinder implements ViewBinder<InquiryLaunchTransactionActivity> {
  @Override
  public Unbinder bind(Finder finder, InquiryLaunchTransactionActivity target, Object source) {
    return new LaunchTransactionActivityBinding<>(target, finder, source);
  }
}
