/*
 * Binds views found under source onto fields of the AddSupplierActivityBinding's target activity,
 * and routes clicks on the back image and the boom_enter_btn text view to the activity's
 * OnClick(View). The constructor must run before the activity reads those fields, because it is
 * what fills them. unbind() reverses the work once: it nulls every field and then detaches both
 * click listeners.
 */
package com.tornerio.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tornerio.view.MyTextView;
import com.example.ui.R;

public class AddSupplierActivityBinding<T extends InquiryAddSupplierActivity> implements
		Unbinder {
	/**
	 * The activity whose fields are filled. unbind() sets it to null, and that null is how a
	 * second unbind() is detected.
	 */
	protected T target;

	/**
	 * This is kept apart from target.imageViewBack because unbind() nulls the target fields first
	 * and still needs this view to remove its listener.
	 */
	private View imageViewBackView;

	private View boomEnterBtnView;

	public AddSupplierActivityBinding(final T target, Finder finder, Object source) {
		this.target = target;

		View view;
		// Butter Knife throws if R.id.imageView_back is absent under source, and the description
		// string names the field and method in that error.
		view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'OnClick'");
		target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
		imageViewBackView = view;
        // The listener captures the constructor's final target, not this.target, so the activity
        // stays reachable from the view until unbind() clears the listener.
        // DebouncingOnClickListener drops repeat clicks until it re-enables itself.
        view.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View v){target.OnClick(v);}});
		target.titleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'titleRightTv'", MyTextView.class);
		target.backName = finder.findRequiredViewAsType(source, R.id.back_name, "field 'backName'", MyTextView.class);
		target.addsupplierRecyclerview = finder.findRequiredViewAsType(source, R.id.addsupplier_recyclerview, "field 'addsupplierRecyclerview'", RecyclerView.class);
		target.etCompanyName = finder.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
		view = finder.findRequiredView(source, R.id.boom_enter_btn, "field 'boomEnterBtn' and method 'OnClick'");
		target.boomEnterBtn = finder.castView(view, R.id.boom_enter_btn, "field 'boomEnterBtn'", MyTextView.class);
		boomEnterBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View v){target.OnClick(v);}});
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A repeated unbind() fails here rather than reaching the already-null View fields below.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.imageViewBack = null;
		target.titleRightTv = null;
		target.backName = null;
		target.addsupplierRecyclerview = null;
		target.etCompanyName = null;
		target.boomEnterBtn = null;

        imageViewBackView.setOnClickListener(null);
        imageViewBackView = null;
        boomEnterBtnView.setOnClickListener(null);
        boomEnterBtnView = null;

		this.target = null;
	}
}
