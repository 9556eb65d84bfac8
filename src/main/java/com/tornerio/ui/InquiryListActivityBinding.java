/*
 * Binds views found under source onto fields of an InquiryListActivity. It also sends clicks on
 * five views to a single OnClick(View): the back image, the right title text, the batch inquiry
 * and batch delegate texts, and the select-all layout. Because all five share one handler, the
 * activity has to tell them apart by the View it receives, for example by its id. The constructor
 * fills every field, including the recycler view and the top_num_tv counter text. unbind() may run
 * only once: it nulls those fields, then removes the five listeners through the View references
 * this class keeps.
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

public class InquiryListActivityBinding<T extends InquiryListActivity> implements
		Unbinder {
	/**
	 * The activity being bound. It is non-null from construction until unbind(), and is set to
	 * null at the end of unbind() to mark the bindings as cleared.
	 */
	protected T target;

	/**
	 * Each …View field below holds a clickable view, so that unbind() can detach its listener
	 * after the matching target field has been nulled.
	 */
	private View imageViewBackView;

	private View titleRightTvView;

	private View txtBatchInquiryView;

	private View txtBatchDelegateView;

	private View productInquirySelectAllLayoutView;

	public InquiryListActivityBinding(final T target, Finder finder, Object source) {
		this.target = target;

		View view;
		// findRequiredView throws if the id is missing, and castView throws if the view is not an
		// ImageView, so a layout mismatch fails at bind time rather than later.
		view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'OnClick'");
		target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
		imageViewBackView = view;
        // Every listener in this constructor forwards the clicked view itself to the same
        // target.OnClick, which lets the activity branch on v.getId().
        view.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View v){target.OnClick(v);}});
		// title_right_tv is clickable on this screen, so it is looked up in two steps and its view
		// is kept for unbind(), instead of using the one-call typed lookup.
		view = finder.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'OnClick'");
		target.titleRightTv = finder.castView(view, R.id.title_right_tv, "field 'titleRightTv'", MyTextView.class);
		titleRightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View v){target.OnClick(v);}});
		// A view that takes no clicks is found and cast in one call, and no View reference is kept
		// because unbind() only has to null the field.
		target.backName = finder.findRequiredViewAsType(source, R.id.back_name, "field 'backName'", MyTextView.class);
		view = finder.findRequiredView(source, R.id.txt_batch_inquiry, "field 'txtBatchInquiry' and method 'OnClick'");
		target.txtBatchInquiry = finder.castView(view, R.id.txt_batch_inquiry, "field 'txtBatchInquiry'", MyTextView.class);
		txtBatchInquiryView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View v){target.OnClick(v);}});
		view = finder.findRequiredView(source, R.id.txt_batch_delegate, "field 'txtBatchDelegate' and method 'OnClick'");
		target.txtBatchDelegate = finder.castView(view, R.id.txt_batch_delegate, "field 'txtBatchDelegate'", MyTextView.class);
		txtBatchDelegateView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View v){target.OnClick(v);}});
		// buttomLayout and the select-all text and image are bound only as fields. Clicks in that
		// area reach the activity through productInquirySelectAllLayout.
		target.buttomLayout = finder.findRequiredViewAsType(source, R.id.buttom_layout, "field 'buttomLayout'", RelativeLayout.class);
		target.productInquirySelectAllTv = finder.findRequiredViewAsType(source, R.id.product_inquiry_select_all_tv, "field 'productInquirySelectAllTv'", TextView.class);
		target.productInquirySelectAllIv = finder.findRequiredViewAsType(source, R.id.product_inquiry_select_all_iv, "field 'productInquirySelectAllIv'", ImageView.class);
		view = finder.findRequiredView(source, R.id.product_inquiry_select_all_layout, "field 'productInquirySelectAllLayout' and method 'OnClick'");
		target.productInquirySelectAllLayout = finder.castView(view, R.id.product_inquiry_select_all_layout, "field 'productInquirySelectAllLayout'", RelativeLayout.class);
		productInquirySelectAllLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View v){target.OnClick(v);}});
		target.inquiryRecyclerView = finder.findRequiredViewAsType(source, R.id.inquiry_recycler_view, "field 'inquiryRecyclerView'", SoleRecyclerView.class);
		// top_num_tv is bound under that exact field name, so the activity must declare it with
		// the same name.
		target.top_num_tv = finder.findRequiredViewAsType(source, R.id.top_num_tv, "field 'top_num_tv'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// This throws on a second call, which also keeps the null View fields below from being
		// dereferenced.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.imageViewBack = null;
		target.titleRightTv = null;
		target.backName = null;
		target.txtBatchInquiry = null;
		target.txtBatchDelegate = null;
		target.buttomLayout = null;
		target.productInquirySelectAllTv = null;
		target.productInquirySelectAllIv = null;
		target.productInquirySelectAllLayout = null;
		target.inquiryRecyclerView = null;
		target.top_num_tv = null;

        // The listeners are removed only after the target fields are nulled. That order works
        // because this class holds its own references to the clickable views.
        imageViewBackView.setOnClickListener(null);
        imageViewBackView = null;
        titleRightTvView.setOnClickListener(null);
        titleRightTvView = null;
        txtBatchInquiryView.setOnClickListener(null);
        txtBatchInquiryView = null;
        txtBatchDelegateView.setOnClickListener(null);
        txtBatchDelegateView = null;
        productInquirySelectAllLayoutView.setOnClickListener(null);
        productInquirySelectAllLayoutView = null;

		this.target = null;
	}
}
