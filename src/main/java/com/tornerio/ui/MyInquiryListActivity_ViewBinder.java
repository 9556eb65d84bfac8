/*
 * Builds a MyInquiryListActivityBinding for the activity from ButterKnife's finder and source and
 * returns it as the activity's Unbinder.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyInquiryListActivity_ViewBinder implements ViewBinder<MyInquiryListActivity> {
  @Override
  public Unbinder bind(Finder finder, MyInquiryListActivity target, Object source) {
    return new MyInquiryListActivityBinding<>(target, finder, source);
  }
}
