/*
 * Butter Knife view binder that hands SystemMessageFragment to its generated _ViewBinding class to
 * bind its annotated views.
 */
package com.tornerio.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemMessageFragment_ViewBinder implements ViewBinder<SystemMessageFragment> {
  @Override
  public Unbinder bind(Finder finder, SystemMessageFragment target, Object source) {
    return new SystemMessageFragment_ViewBinding<>(target, finder, source);
  }
}
