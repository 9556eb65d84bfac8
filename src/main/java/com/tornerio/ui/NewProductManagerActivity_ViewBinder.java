/*
 * Connects ButterKnife to NewProductManagerActivity: bind hands the target, finder and source to a
 * new NewProductManagerBinding and returns it as the Unbinder.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewProductManagerActivity_ViewBinder implements ViewBinder<NewProductManagerActivity> {
  @Override
  public Unbinder bind(final Finder finder, final NewProductManagerActivity target,
      Object source) {
    return new NewProductManagerBinding<>(target, finder, source);
  }
}
