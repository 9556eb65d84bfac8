/*
 * Butter Knife binder for WebMessageFragment: bind passes target, finder and source into a new
 * WebMessageFragment_ViewBinding and returns it as the Unbinder.
 */
package com.tornerio.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebMessageFragment_ViewBinder implements ViewBinder<WebMessageFragment> {
  @Override
  public Unbinder bind(Finder finder, WebMessageFragment target, Object source) {
    return new WebMessageFragment_ViewBinding<>(target, finder, source);
  }
}
