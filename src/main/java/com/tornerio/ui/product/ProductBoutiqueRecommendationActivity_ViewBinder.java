/*
 * Builds the view binding for ProductBoutiqueRecommendationActivity by passing the target, finder
 * and source to a new ProductBoutiqueRecommendationViewUnbinder, which it returns.
 */
package com.tornerio.ui.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductBoutiqueRecommendationActivity_ViewBinder implements ViewBinder<ProductBoutiqueRecommendationActivity> {
    @Override
    public Unbinder bind(Finder finder, final ProductBoutiqueRecommendationActivity target, Object source) {
        return new ProductBoutiqueRecommendationViewUnbinder<>(target, finder,source);
    }
}
