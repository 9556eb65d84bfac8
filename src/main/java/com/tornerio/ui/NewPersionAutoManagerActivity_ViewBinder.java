/*
 * Gives ButterKnife the binder for NewPersionAutoManagerActivity by returning a
 * NewPersionAutoManagerBinding built from the target, finder and source.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewPersionAutoManagerActivity_ViewBinder implements ViewBinder<NewPersionAutoManagerActivity> {
  @Override
  public Unbinder bind(Finder finder, NewPersionAutoManagerActivity target, Object source) {
      return new NewPersionAutoManagerBinding<>(target, finder, source);
  }
}
