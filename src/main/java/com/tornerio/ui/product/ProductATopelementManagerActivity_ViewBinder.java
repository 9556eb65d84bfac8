/*
 * Builds the view binding for ProductATopelementManagerActivity by handing the target, finder and
 * source to a new ProductATopelementViewUnbinder, which it returns.
 */
package com.tornerio.ui.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductATopelementManagerActivity_ViewBinder implements ViewBinder<ProductATopelementManagerActivity> {
    @Override
    public Unbinder bind(Finder finder, final ProductATopelementManagerActivity target, Object source) {
        return new ProductATopelementViewUnbinder<>(target, finder, source);
    }
}
