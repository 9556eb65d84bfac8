/*
 * Connects ButterKnife to MyHeadImgDetailActivity by creating a MyHeadImgDetailActivityBinding
 * from the target, finder and source it receives.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyHeadImgDetailActivity_ViewBinder implements ViewBinder<MyHeadImgDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, final MyHeadImgDetailActivity target, Object source) {
    return new MyHeadImgDetailActivityBinding<>(target, finder, source);
  }
}
