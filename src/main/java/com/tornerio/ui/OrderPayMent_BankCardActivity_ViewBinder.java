/*
 * Builds the ButterKnife view binding for OrderPayMent_BankCardActivity by passing target, finder
 * and source to OrderPayMentBankCardBinding.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderPayMent_BankCardActivity_ViewBinder implements ViewBinder<OrderPayMent_BankCardActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderPayMent_BankCardActivity target, Object source) {
    return new OrderPayMentBankCardBinding<>(target, finder, source);
  }
}
