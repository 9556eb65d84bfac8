/*
 * Implements ButterKnife's ViewBinder for InquiryAddSupplierActivity: each bind call returns a new
 * AddSupplierActivityBinding, which serves as the Unbinder.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InquiryAddSupplierActivity_ViewBinder implements ViewBinder<InquiryAddSupplierActivity> {
  @Override
  public Unbinder bind(Finder finder, InquiryAddSupplierActivity target, Object source) {
    return new AddSupplierActivityBinding<>(target, finder, source);
  }
}
