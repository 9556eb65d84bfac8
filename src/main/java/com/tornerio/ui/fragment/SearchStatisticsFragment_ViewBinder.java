/*
 * Lets ButterKnife bind SearchStatisticsFragment's annotated views by creating a
 * SearchStatisticsFragment_ViewBinding over the target, finder and source.
 */
package com.tornerio.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchStatisticsFragment_ViewBinder implements ViewBinder<SearchStatisticsFragment> {
  @Override
  public Unbinder bind(Finder finder, SearchStatisticsFragment target,
      Object source) {
    return new SearchStatisticsFragment_ViewBinding<>(target, finder, source);
  }
}
