/*
 * Binds views found under source onto fields of an InquiryManagerForProductActivity, covering the
 * title bar, a TabLayout, a ViewPager and a root layout. Only the left title image is clickable,
 * and its listener calls the activity's no-argument OnClick(). unbind() may run only once: it
 * nulls the seven fields, then clears that single listener.
 */
package com.tornerio.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tornerio.view.MyTextView;
import com.example.ui.R;

public class InquiryManagerForProductActivityBinding<T extends InquiryManagerForProductActivity> implements
		Unbinder {
	/**
	 * The bound activity. It is set to null by unbind(), which is how a second unbind() is
	 * rejected.
	 */
	protected T target;

	/**
	 * The one clickable view. It is kept so its listener can be removed after target.titleLeftIv
	 * is nulled.
	 */
	private View titleLeftIvView;

	public InquiryManagerForProductActivityBinding(final T target, Finder finder, Object source) {
		this.target = target;

		View view;
		view = finder.findRequiredView(source, R.id.title_left_iv, "field 'titleLeftIv' and method 'OnClick'");
		target.titleLeftIv = finder.castView(view, R.id.title_left_iv, "field 'titleLeftIv'", ImageView.class);
		titleLeftIvView = view;
        // Unlike the other screens, the clicked View is not passed on. This works only because a
        // single view is wired to this handler.
        view.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View v){target.OnClick();}});
		target.titleMidTv = finder.findRequiredViewAsType(source, R.id.title_mid_tv, "field 'titleMidTv'", MyTextView.class);
		target.titleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'titleRightTv'", MyTextView.class);
		target.titleTopHeader = finder.findRequiredViewAsType(source, R.id.title_top_header, "field 'titleTopHeader'", RelativeLayout.class);
		// The tab strip and the pager are bound side by side here. Linking them together is left
		// to the activity.
		target.tlTitle = finder.findRequiredViewAsType(source, R.id.tl_title, "field 'tlTitle'", TabLayout.class);
		target.vpContent = finder.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
		target.rlRoot = finder.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// This fails fast on a repeated unbind() instead of dereferencing titleLeftIvView, which
		// is null by then.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.titleLeftIv = null;
		target.titleMidTv = null;
		target.titleRightTv = null;
		target.titleTopHeader = null;
		target.tlTitle = null;
		target.vpContent = null;
		target.rlRoot = null;

        titleLeftIvView.setOnClickListener(null);
        titleLeftIvView = null;

		this.target = null;
	}
}
