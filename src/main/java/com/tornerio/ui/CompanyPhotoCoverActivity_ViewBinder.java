/*
 * Gives ButterKnife a binding object that wires CompanyPhotoCoverActivity's annotated views and
 * clicks through the given finder and source.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CompanyPhotoCoverActivity_ViewBinder implements ViewBinder<CompanyPhotoCoverActivity> {
	@Override
	public Unbinder bind(Finder finder, CompanyPhotoCoverActivity activity, Object object) {
		return new CompanyPhotoCoverActivityBinding<>(activity, finder, object);
	}
}
