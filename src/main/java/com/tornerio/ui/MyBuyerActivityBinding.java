/*
 * Binds views found under source onto fields of an InquiryMyBuyerActivity: the title bar, two
 * empty-state texts, a root layout and a SoleRecyclerView list. Only the back image is clickable,
 * and it calls the activity's no-argument OnClick(). unbind() may run only once: it nulls all
 * seven fields, then detaches that single listener.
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
import com.tornerio.view.recycleview.SoleRecyclerView;
import com.example.ui.R;

public class MyBuyerActivityBinding<T extends InquiryMyBuyerActivity> implements
		Unbinder {
	/**
	 * The bound activity. It becomes null after unbind(), so a repeat call throws.
	 */
	protected T target;

	/**
	 * The back image is held here so its listener can still be cleared once target.imageViewBack
	 * has been nulled.
	 */
	private View imageViewBackView;

	public MyBuyerActivityBinding(final T target, Finder finder, Object source) {
		this.target = target;

		View view;
		view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'OnClick'");
		target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
		imageViewBackView = view;
        // No View is passed to OnClick(). That is sufficient here because the back image is the
        // only view with a listener.
        view.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View v){target.OnClick();}});
		target.titleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'titleRightTv'", MyTextView.class);
		target.backName = finder.findRequiredViewAsType(source, R.id.back_name, "field 'backName'", MyTextView.class);
		// Both empty-state texts are bound unconditionally, so the layout must contain them even
		// when the list has items.
		target.customEmptyTv1 = finder.findRequiredViewAsType(source, R.id.custom_empty_tv1, "field 'customEmptyTv1'", TextView.class);
		target.customEmptyTv2 = finder.findRequiredViewAsType(source, R.id.custom_empty_tv2, "field 'customEmptyTv2'", TextView.class);
		target.rlRoot = finder.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
		target.myBuyerRecyclerview = finder.findRequiredViewAsType(source, R.id.my_buyer_recyclerview, "field 'myBuyerRecyclerview'", SoleRecyclerView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// This guard stops a second unbind() before it reaches imageViewBackView, which is null by
		// then.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.imageViewBack = null;
		target.titleRightTv = null;
		target.backName = null;
		target.customEmptyTv1 = null;
		target.customEmptyTv2 = null;
		target.rlRoot = null;
		target.myBuyerRecyclerview = null;

        imageViewBackView.setOnClickListener(null);
        imageViewBackView = null;

		this.target = null;
	}
}
