/*
 * Binds views found under source onto fields of an InquiryLaunchTransactionActivity: a product
 * image, a long set of MyTextView detail fields, a notes EditText with its character-count text,
 * and a header layout. Clicks on the back image and on launchtrs_enter_tv both go to the
 * activity's OnClick(View). The constructor fills all twenty-three fields, and any missing id or
 * wrong view type throws right away. unbind() may run only once: it nulls every field, then
 * detaches the two listeners.
 */
package com.tornerio.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tornerio.view.MyTextView;
import com.tornerio.view.SoleImageView;
import com.example.ui.R;

public class LaunchTransactionActivityBinding<T extends InquiryLaunchTransactionActivity> implements
		Unbinder {
	/**
	 * The activity receiving the views. unbind() clears it to null, which marks this binding as
	 * used up.
	 */
	protected T target;

	/**
	 * This and launchtrsEnterTvView keep the two clickable views so their listeners can be removed
	 * after the target fields are nulled.
	 */
	private View imageViewBackView;

	private View launchtrsEnterTvView;

	public LaunchTransactionActivityBinding(final T target, Finder finder, Object source) {
		this.target = target;

		View view;
		// The description string is what appears in Butter Knife's error when this id is missing
		// or the view is of the wrong type.
		view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'OnClick'");
		target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
		imageViewBackView = view;
        // The listener holds the constructor's target until unbind() removes it, and it passes the
        // View through so OnClick can tell the back image from the enter text.
        view.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View v){target.OnClick(v);}});
		target.titleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'titleRightTv'", MyTextView.class);
		target.backName = finder.findRequiredViewAsType(source, R.id.back_name, "field 'backName'", MyTextView.class);
		// launchtrs_enter_tv is the second and last clickable view on this screen. It is bound the
		// same way as the back image.
		view = finder.findRequiredView(source, R.id.launchtrs_enter_tv, "field 'launchtrsEnterTv' and method 'OnClick'");
		target.launchtrsEnterTv = finder.castView(view, R.id.launchtrs_enter_tv, "field 'launchtrsEnterTv'", MyTextView.class);
		launchtrsEnterTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View v){target.OnClick(v);}});
		// From here on, every view is display-only. Each is found and cast in one call, and no
		// View reference is kept for unbind().
		target.launchtrsProductImg = finder.findRequiredViewAsType(source, R.id.launchtrs_product_img, "field 'launchtrsProductImg'", SoleImageView.class);
		target.launchtrsProductnameTv = finder.findRequiredViewAsType(source, R.id.launchtrs_productname_tv, "field 'launchtrsProductnameTv'", MyTextView.class);
		target.launchtrsNumberTv = finder.findRequiredViewAsType(source, R.id.launchtrs_number_tv, "field 'launchtrsNumberTv'", MyTextView.class);
		target.launchtrsPriceTv = finder.findRequiredViewAsType(source, R.id.launchtrs_price_tv, "field 'launchtrsPriceTv'", MyTextView.class);
		target.launchtrsInfomationTv = finder.findRequiredViewAsType(source, R.id.launchtrs_infomation_tv, "field 'launchtrsInfomationTv'", MyTextView.class);
		target.launchtrsAcountnameTv = finder.findRequiredViewAsType(source, R.id.launchtrs_acountname_tv, "field 'launchtrsAcountnameTv'", MyTextView.class);
		target.launchtrsCompanynameTv = finder.findRequiredViewAsType(source, R.id.launchtrs_companyname_tv, "field 'launchtrsCompanynameTv'", MyTextView.class);
		target.launchtrsPaystyleTv = finder.findRequiredViewAsType(source, R.id.launchtrs_paystyle_tv, "field 'launchtrsPaystyleTv'", MyTextView.class);
		target.launchtrsQuotationmethodTv = finder.findRequiredViewAsType(source, R.id.launchtrs_quotationmethod_tv, "field 'launchtrsQuotationmethodTv'", MyTextView.class);
		target.launchtrsPaymentmethodTv = finder.findRequiredViewAsType(source, R.id.launchtrs_paymentmethod_tv, "field 'launchtrsPaymentmethodTv'", MyTextView.class);
		target.launchtrsInvoicerequirementTv = finder.findRequiredViewAsType(source, R.id.launchtrs_invoicerequirement_tv, "field 'launchtrsInvoicerequirementTv'", MyTextView.class);
		target.launchtrsTaxrateTv = finder.findRequiredViewAsType(source, R.id.launchtrs_taxrate_tv, "field 'launchtrsTaxrateTv'", MyTextView.class);
		target.launchtrsFreightTv = finder.findRequiredViewAsType(source, R.id.launchtrs_freight_tv, "field 'launchtrsFreightTv'", MyTextView.class);
		target.launchtrsSupphentTv = finder.findRequiredViewAsType(source, R.id.launchtrs_supphent_tv, "field 'launchtrsSupphentTv'", MyTextView.class);
		target.launchtrsTotalTransactionTv = finder.findRequiredViewAsType(source, R.id.launchtrs_total_transaction_tv, "field 'launchtrsTotalTransactionTv'", MyTextView.class);
		// mTvTextCount and the notes EditText are only bound here. Any link between them, such as
		// updating the count as text is typed, has to come from the activity.
		target.mTvTextCount = finder.findRequiredViewAsType(source, R.id.tv_text_count, "field 'mTvTextCount'", MyTextView.class);
		target.launchtrsTransactionnotesEtv = finder.findRequiredViewAsType(source, R.id.launchtrs_transactionnotes_etv, "field 'launchtrsTransactionnotesEtv'", EditText.class);
		// top_line is bound as a MyTextView, so the layout must declare that exact type or
		// castView throws.
		target.topLine = finder.findRequiredViewAsType(source, R.id.top_line, "field 'topLine'", MyTextView.class);
		target.topInquiryInfomationLayout = finder.findRequiredViewAsType(source, R.id.top_inquiry_infomation_layout, "field 'topInquiryInfomationLayout'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind() throws here, before any field or listener is touched.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Every field set in the constructor is nulled, so the activity holds no view references
		// after unbinding.
		target.imageViewBack = null;
		target.titleRightTv = null;
		target.backName = null;
		target.launchtrsEnterTv = null;
		target.launchtrsProductImg = null;
		target.launchtrsProductnameTv = null;
		target.launchtrsNumberTv = null;
		target.launchtrsPriceTv = null;
		target.launchtrsInfomationTv = null;
		target.launchtrsAcountnameTv = null;
		target.launchtrsCompanynameTv = null;
		target.launchtrsPaystyleTv = null;
		target.launchtrsQuotationmethodTv = null;
		target.launchtrsPaymentmethodTv = null;
		target.launchtrsInvoicerequirementTv = null;
		target.launchtrsTaxrateTv = null;
		target.launchtrsFreightTv = null;
		target.launchtrsSupphentTv = null;
		target.launchtrsTotalTransactionTv = null;
		target.mTvTextCount = null;
		target.launchtrsTransactionnotesEtv = null;
		target.topLine = null;
		target.topInquiryInfomationLayout = null;

        // Listeners are cleared last, through the kept View fields, because the target fields
        // above are already null.
        imageViewBackView.setOnClickListener(null);
        imageViewBackView = null;
        launchtrsEnterTvView.setOnClickListener(null);
        launchtrsEnterTvView = null;

		// This null is what the guard at the top of unbind() checks on a later call.
		this.target = null;
	}
}
