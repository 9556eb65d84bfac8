/*
 * Binds views found under source onto fields of an InquiryOfferDetialActivity: the title bar, an
 * empty-state image and two texts, and a PullDownView list. Only the back image is clickable, and
 * its listener calls the activity's no-argument OnClick(). unbind() may run only once: it nulls
 * the seven fields, then clears that listener.
 */
package com.tornerio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tornerio.view.MyTextView;
import com.tornerio.view.PullDownView;
import com.example.ui.R;

public class OfferDetailActivityBinding<T extends InquiryOfferDetialActivity> implements
		Unbinder {
	/**
	 * The bound activity. It is null after unbind(), and the guard there depends on that to reject
	 * a second call.
	 */
	protected T target;

	/**
	 * The back image is kept separately so its listener can be removed after target.imageViewBack
	 * is nulled.
	 */
	private View imageViewBackView;

	public OfferDetailActivityBinding(final T target, Finder finder, Object source) {
		this.target = target;

		View view;
		view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'OnClick'");
		target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
		imageViewBackView = view;
        // Nothing identifies the clicked view to OnClick(), which works because only the back
        // image has a listener on this screen.
        view.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View v){target.OnClick();}});
		target.titleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'titleRightTv'", MyTextView.class);
		target.backName = finder.findRequiredViewAsType(source, R.id.back_name, "field 'backName'", MyTextView.class);
		target.customEmptyIv = finder.findRequiredViewAsType(source, R.id.custom_empty_iv, "field 'customEmptyIv'", ImageView.class);
		target.customEmptyTv1 = finder.findRequiredViewAsType(source, R.id.custom_empty_tv1, "field 'customEmptyTv1'", TextView.class);
		target.customEmptyTv2 = finder.findRequiredViewAsType(source, R.id.custom_empty_tv2, "field 'customEmptyTv2'", TextView.class);
		// offerdetial_listview must be a PullDownView in the layout, or castView throws while
		// binding.
		target.offerdetialListview = finder.findRequiredViewAsType(source, R.id.offerdetial_listview, "field 'offerdetialListview'", PullDownView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// This throws on a second unbind() instead of calling setOnClickListener on a null view.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.imageViewBack = null;
		target.titleRightTv = null;
		target.backName = null;
		target.customEmptyIv = null;
		target.customEmptyTv1 = null;
		target.customEmptyTv2 = null;
		target.offerdetialListview = null;

        imageViewBackView.setOnClickListener(null);
        imageViewBackView = null;

		this.target = null;
	}
}
