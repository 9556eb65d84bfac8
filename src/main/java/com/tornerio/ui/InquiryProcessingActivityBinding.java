/*
 * Connects the views of the inquiry processing screen to fields of the target activity and sends
 * clicks on four of them to its OnClick(View). The constructor looks up each view by resource id
 * through the Finder, casts it to the field's type and assigns it. It also keeps the four
 * clickable views in private fields. unbind() must run at most once after construction: it nulls
 * every target field, removes the four listeners and drops the target, and a second call throws
 * IllegalStateException.
 */
package com.tornerio.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tornerio.view.MyTextView;
import com.tornerio.view.SoleImageView;
import com.example.ui.R;

public class InquiryProcessingActivityBinding<T extends InquiryProcessingAcitivity> implements Unbinder {
  /**
   * Non-null from construction until unbind() clears it; unbind() treats null here as proof that
   * it already ran.
   */
  protected T target;

  // Views with click listeners, kept so unbind() can detach them.
  private View backView;

  private View enterView;

  private View addProductView;

  private View rightIconView;

  /**
   * Binds in the order written. findRequiredView throws IllegalStateException, quoting the
   * description string, when an id is missing from source, and castView throws when the view is
   * not of the requested class. A failure partway therefore leaves earlier target fields set,
   * later ones unset, and no listener on clickable views past that point.
   */
  public InquiryProcessingActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names both the field and OnClick because this one view is a field and
    // a click source; it is only used in the exception message.
    view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'OnClick'");
    target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
    // Held here because the listener below captures target; without this reference unbind() could
    // not detach it.
    backView = view;
    // DebouncingOnClickListener lets one click through, then ignores clicks until a runnable it
    // posts to the view re-enables it, so a quick double tap on back reaches OnClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views call the same OnClick(View), so the view passed in is the only
        // thing that tells them apart.
        target.OnClick(v);
      }
    });
    // Views bound without a listener need only their field nulled in unbind().
    target.backName = finder.findRequiredViewAsType(source, R.id.back_name, "field 'backName'", MyTextView.class);
    target.prosLeftImg = finder.findRequiredViewAsType(source, R.id.pros_left_img, "field 'prosLeftImg'", SoleImageView.class);
    target.prosProductNameTv = finder.findRequiredViewAsType(source, R.id.pros_product_name_tv, "field 'prosProductNameTv'", MyTextView.class);
    target.prosCompanynameTv = finder.findRequiredViewAsType(source, R.id.pros_companyname_tv, "field 'prosCompanynameTv'", MyTextView.class);
    target.prosContentnameTv = finder.findRequiredViewAsType(source, R.id.pros_contentname_tv, "field 'prosContentnameTv'", MyTextView.class);
    target.prosContentiphoneTv = finder.findRequiredViewAsType(source, R.id.pros_contentiphone_tv, "field 'prosContentiphoneTv'", MyTextView.class);
    target.prosAddressTv = finder.findRequiredViewAsType(source, R.id.pros_address_tv, "field 'prosAddressTv'", MyTextView.class);
    target.prosQuotationmethodTv = finder.findRequiredViewAsType(source, R.id.pros_quotationmethod_tv, "field 'prosQuotationmethodTv'", MyTextView.class);
    target.prosInvoicerequirementTv = finder.findRequiredViewAsType(source, R.id.pros_invoicerequirement_tv, "field 'prosInvoicerequirementTv'", MyTextView.class);
    target.prosPaystyleTv = finder.findRequiredViewAsType(source, R.id.pros_paystyle_tv, "field 'prosPaystyleTv'", MyTextView.class);
    target.prosPaymethodTv = finder.findRequiredViewAsType(source, R.id.pros_paymethod_tv, "field 'prosPaymethodTv'", MyTextView.class);
    // The five EditText inputs each have a MyTextView counterpart bound further down under a
    // different id, so both sets must exist in the layout.
    target.prosFreightEtv = finder.findRequiredViewAsType(source, R.id.pros_freight_etv, "field 'prosFreightEtv'", EditText.class);
    target.prosUnitpricEtv = finder.findRequiredViewAsType(source, R.id.pros_unitprice_etv, "field 'prosUnitpricEtv'", EditText.class);
    target.prosTaxrateEtv = finder.findRequiredViewAsType(source, R.id.pros_taxrate_etv, "field 'prosTaxrateEtv'", EditText.class);
    target.prosStockingperiodEtv = finder.findRequiredViewAsType(source, R.id.pros_stockingperiod_etv, "field 'prosStockingperiodEtv'", EditText.class);
    target.prosSupplementaryEtv = finder.findRequiredViewAsType(source, R.id.pros_supplementary_etv, "field 'prosSupplementaryEtv'", EditText.class);
    target.prosFreightTv = finder.findRequiredViewAsType(source, R.id.pros_freight_tv, "field 'prosFreightTv'", MyTextView.class);
    target.prosUnitpriceTv = finder.findRequiredViewAsType(source, R.id.pros_unitprice_tv, "field 'prosUnitpriceTv'", MyTextView.class);
    target.prosTaxrateTv = finder.findRequiredViewAsType(source, R.id.pros_taxrate_tv, "field 'prosTaxrateTv'", MyTextView.class);
    target.prosStockingperiodTv = finder.findRequiredViewAsType(source, R.id.pros_stockingperiod_tv, "field 'prosStockingperiodTv'", MyTextView.class);
    target.prosSupplementaryTv = finder.findRequiredViewAsType(source, R.id.pros_supplementary_tv, "field 'prosSupplementaryTv'", MyTextView.class);
    target.prosBoom5Layout = finder.findRequiredViewAsType(source, R.id.pros_boom5_layout, "field 'prosBoom5Layout'", LinearLayout.class);
    target.prosBoom1Layout = finder.findRequiredViewAsType(source, R.id.pros_boom1_layout, "field 'prosBoom1Layout'", LinearLayout.class);
    // Second of the four clickable views; like the back image it is both assigned to a field and
    // given a listener.
    view = finder.findRequiredView(source, R.id.pros_enter_tv, "field 'prosEnterTv' and method 'OnClick'");
    target.prosEnterTv = finder.castView(view, R.id.pros_enter_tv, "field 'prosEnterTv'", MyTextView.class);
    enterView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mTvTextCount = finder.findRequiredViewAsType(source, R.id.tv_text_count, "field 'mTvTextCount'", MyTextView.class);
    view = finder.findRequiredView(source, R.id.tv_addproduct, "field 'tvAddproduct' and method 'OnClick'");
    target.tvAddproduct = finder.castView(view, R.id.tv_addproduct, "field 'tvAddproduct'", MyTextView.class);
    addProductView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right_icon, "field 'ivRightIcon' and method 'OnClick'");
    target.ivRightIcon = finder.castView(view, R.id.iv_right_icon, "field 'ivRightIcon'", ImageView.class);
    rightIconView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the null check and the clearing below work on one reference.
    T target = this.target;
    // A second unbind() finds this.target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its references to the views even if the activity
    // outlives the layout.
    target.imageViewBack = null;
    target.backName = null;
    target.prosLeftImg = null;
    target.prosProductNameTv = null;
    target.prosCompanynameTv = null;
    target.prosContentnameTv = null;
    target.prosContentiphoneTv = null;
    target.prosAddressTv = null;
    target.prosQuotationmethodTv = null;
    target.prosInvoicerequirementTv = null;
    target.prosPaystyleTv = null;
    target.prosPaymethodTv = null;
    target.prosFreightEtv = null;
    target.prosUnitpricEtv = null;
    target.prosTaxrateEtv = null;
    target.prosStockingperiodEtv = null;
    target.prosSupplementaryEtv = null;
    target.prosFreightTv = null;
    target.prosUnitpriceTv = null;
    target.prosTaxrateTv = null;
    target.prosStockingperiodTv = null;
    target.prosSupplementaryTv = null;
    target.prosBoom5Layout = null;
    target.prosBoom1Layout = null;
    target.prosEnterTv = null;
    target.mTvTextCount = null;
    target.tvAddproduct = null;
    target.ivRightIcon = null;

    // Each anonymous listener captures target, so detaching it stops these views from holding the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    enterView.setOnClickListener(null);
    enterView = null;
    addProductView.setOnClickListener(null);
    addProductView = null;
    rightIconView.setOnClickListener(null);
    rightIconView = null;

    // Cleared last so the guard above rejects any later call.
    this.target = null;
  }
}
