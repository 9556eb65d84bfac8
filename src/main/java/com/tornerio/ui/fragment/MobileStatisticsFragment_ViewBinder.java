/*
 * Binds MobileStatisticsFragment's views for ButterKnife by returning a StatisticsUnbinder built
 * from the target, finder and source.
 */
package com.tornerio.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MobileStatisticsFragment_ViewBinder implements ViewBinder<MobileStatisticsFragment> {
  @Override public Unbinder bind(Finder finder, MobileStatisticsFragment target, Object source) {
    return new StatisticsUnbinder<>(target, finder, source);
  }
}
