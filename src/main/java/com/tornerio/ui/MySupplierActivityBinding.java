/*
 * Binds views found under source onto fields of an InquiryMySupplierActivity: the title bar, two
 * empty-state texts, a root layout and a PullDownView list. Clicks on the back image and on
 * title_right_tv both call the activity's OnClick(View), so the activity must branch on the view
 * it receives. unbind() may run only once: it nulls the seven fields, then removes both listeners.
 */
package com.tornerio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tornerio.view.MyTextView;
import com.tornerio.view.PullDownView;
import com.example.ui.R;

public class MySupplierActivityBinding<T extends InquiryMySupplierActivity> implements
		Unbinder {
	/**
	 * The bound activity. unbind() sets it to null, which marks the binding as cleared.
	 */
	protected T target;

	/**
	 * This and titleRightTvView keep the two clickable views, because unbind() nulls the target
	 * fields before it detaches the listeners.
	 */
	private View imageViewBackView;

	private View titleRightTvView;

	public MySupplierActivityBinding(final T target, Finder finder, Object source) {
		this.target = target;

		View view;
		view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'OnClick'");
		target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
		imageViewBackView = view;
        // The clicked View is passed through so that one OnClick can serve both the back image and
        // the right title text.
        view.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View v){target.OnClick(v);}});
		// title_right_tv is clickable on this screen. It therefore goes through the two-step
		// lookup and cast, and its view is kept for unbind().
		view = finder.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'OnClick'");
		target.titleRightTv = finder.castView(view, R.id.title_right_tv, "field 'titleRightTv'", MyTextView.class);
		titleRightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View v){target.OnClick(v);}});
		target.backName = finder.findRequiredViewAsType(source, R.id.back_name, "field 'backName'", MyTextView.class);
		target.customEmptyTv1 = finder.findRequiredViewAsType(source, R.id.custom_empty_tv1, "field 'customEmptyTv1'", TextView.class);
		target.customEmptyTv2 = finder.findRequiredViewAsType(source, R.id.custom_empty_tv2, "field 'customEmptyTv2'", TextView.class);
		target.rlRoot = finder.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
		// mysupplier_listview is bound as a PullDownView, so castView throws if the layout
		// declares a different type under that id.
		target.mysupplierListview = finder.findRequiredViewAsType(source, R.id.mysupplier_listview, "field 'mysupplierListview'", PullDownView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A repeated unbind() fails here, before the null View fields below are touched.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.imageViewBack = null;
		target.titleRightTv = null;
		target.backName = null;
		target.customEmptyTv1 = null;
		target.customEmptyTv2 = null;
		target.rlRoot = null;
		target.mysupplierListview = null;

        imageViewBackView.setOnClickListener(null);
        imageViewBackView = null;
        titleRightTvView.setOnClickListener(null);
        titleRightTvView = null;

		this.target = null;
	}
}
