/*
 * Butterknife view binder for SelectIndustryActivity: bind passes the target, finder and source to
 * a new SelectIndustryBinding, which is returned as the Unbinder.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * by butterknife 省略findviewbyid（）
 */
public final class SelectIndustryActivity_ViewBinder implements ViewBinder<SelectIndustryActivity> {
    @Override
    public Unbinder bind(Finder finder, SelectIndustryActivity target,
                               Object source) {
        return new SelectIndustryBinding<>(target, finder, source);
    }
}
