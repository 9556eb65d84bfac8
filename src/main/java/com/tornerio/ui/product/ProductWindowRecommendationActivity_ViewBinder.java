/*
 * Creates the ProductWindowRecommendationViewUnbinder for target, whose constructor does all view
 * lookups and click wiring, and returns it as the Unbinder.
 */
package com.tornerio.ui.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductWindowRecommendationActivity_ViewBinder implements ViewBinder<ProductWindowRecommendationActivity> {

    @Override
    public Unbinder bind(Finder finder, ProductWindowRecommendationActivity target, Object source) {
        return new ProductWindowRecommendationViewUnbinder<>(target, finder, source);
    }
}
