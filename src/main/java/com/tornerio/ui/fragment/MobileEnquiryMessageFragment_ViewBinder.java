/*
 * Binds MobileEnquiryMessageFragment's views for ButterKnife by returning an
 * EnquiryMessageUnbinder built from the target, finder and source.
 */
package com.tornerio.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MobileEnquiryMessageFragment_ViewBinder implements ViewBinder<MobileEnquiryMessageFragment> {
  @Override public Unbinder bind(Finder finder, MobileEnquiryMessageFragment target, Object source) {
    return new EnquiryMessageUnbinder<>(target, finder, source);
  }
}
