/*
 * ButterKnife view binder that returns a ShopSettingActivityBinding for the target activity from
 * the given finder and source.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopSettingActivity_ViewBinder implements ViewBinder<ShopSettingActivity> {
    @Override
    public Unbinder bind(Finder finder, ShopSettingActivity target, Object source) {
        return new ShopSettingActivityBinding<>(target, finder, source);
    }
}
