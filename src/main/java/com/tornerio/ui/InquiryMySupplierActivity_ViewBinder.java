/*
 * Implements ButterKnife's ViewBinder for InquiryMySupplierActivity: each bind call returns a new
 * MySupplierActivityBinding, which serves as the Unbinder.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InquiryMySupplierActivity_ViewBinder implements ViewBinder<InquiryMySupplierActivity> {
  @Override
  public Unbinder bind(Finder finder, InquiryMySupplierActivity target, Object source) {
    return new MySupplierActivityBinding<>(target, finder, source);
  }
}
