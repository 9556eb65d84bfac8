/*
 * Implements ButterKnife's ViewBinder for the detail activity by returning a new
 * CarriageDetailBinding built from target, finder and source.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AcceptCarriageDetailActivity_ViewBinder implements ViewBinder<AcceptCarriageDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, AcceptCarriageDetailActivity target, Object source) {
        return new CarriageDetailBinding<>(target, finder, source);
    }
}
