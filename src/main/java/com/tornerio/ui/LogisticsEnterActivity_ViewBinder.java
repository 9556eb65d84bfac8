/*
 * Binds LogisticsEnterActivity views by returning a LogisticsEnterActivityBinding built from the
 * finder, target and source.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LogisticsEnterActivity_ViewBinder implements ViewBinder<LogisticsEnterActivity> {
  @Override public Unbinder bind(Finder finder, LogisticsEnterActivity target, Object source) {
    return new LogisticsEnterActivityBinding<>(target, finder, source);
  }
}
