/*
 * Butter Knife binder for PSIMActivity: bind passes target, finder and source to a PsimBinding,
 * which it returns as the Unbinder.
 */
package com.tornerio.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/*资讯列表*/
public final class PSIMActivity_ViewBinder implements ViewBinder<PSIMActivity> {
	@Override
	public Unbinder bind(Finder finder, PSIMActivity target, Object source) {
		return new PsimBinding<>(target, finder, source);
	}
}
