/*
 * Connects an ImmediateInquiryActivity's inquiry form to its fields by resource id, covering text
 * inputs, a block of checkboxes, a radio group and several text views. Four form texts and the
 * title bar's left icon are clickable. Their debouncing listeners all call the target's single
 * onClick with the clicked view. The binding keeps each clickable view privately, so unbind can
 * detach its listener after the target's fields are set to null. unbind must follow construction
 * and runs only once; a second call throws.
 */
package com.tornerio.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tornerio.view.MyTextView;
import com.example.ui.R;

public class ImmediateInquiryActivityBinding<T extends ImmediateInquiryActivity> implements Unbinder {
  protected T target;

  private View unitView;

  private View abortDateView;

  private View addressView;

  private View confirmView;

  private View leftIconView;

  public ImmediateInquiryActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Every lookup here is required. If any of these ids is missing from source, the constructor
    // throws and the fields after it stay unset.
    target.mTvCompanyName = finder.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mEtPurchaseNumber = finder.findRequiredViewAsType(source, R.id.et_purchase_number, "field 'mEtPurchaseNumber'", EditText.class);
    // The unit text is both a field and a click source. It is fetched once as a plain View, cast
    // for the field, and stored in unitView for unbind.
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'mTvUnit' and method 'onClick'");
    target.mTvUnit = finder.castView(view, R.id.tv_unit, "field 'mTvUnit'", MyTextView.class);
    unitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_abort_date, "field 'mTvAbortDate' and method 'onClick'");
    target.mTvAbortDate = finder.castView(view, R.id.tv_abort_date, "field 'mTvAbortDate'", MyTextView.class);
    abortDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress' and method 'onClick'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'", MyTextView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The nine checkboxes are bound as fields only. No listener is attached, so their state is
    // left for the target to read.
    target.mCbContainTax = finder.findRequiredViewAsType(source, R.id.cb_contain_tax, "field 'mCbContainTax'", CheckBox.class);
    target.mCbContainCarriage = finder.findRequiredViewAsType(source, R.id.cb_contain_carriage, "field 'mCbContainCarriage'", CheckBox.class);
    target.mCbSecuredTransaction = finder.findRequiredViewAsType(source, R.id.cb_secured_transaction, "field 'mCbSecuredTransaction'", CheckBox.class);
    target.mCbBillPay = finder.findRequiredViewAsType(source, R.id.cb_bill_pay, "field 'mCbBillPay'", CheckBox.class);
    target.mCbInstalmentPay = finder.findRequiredViewAsType(source, R.id.cb_instalment_pay, "field 'mCbInstalmentPay'", CheckBox.class);
    target.mCbOtherPayment = finder.findRequiredViewAsType(source, R.id.cb_other_payment, "field 'mCbOtherPayment'", CheckBox.class);
    target.mCbAlipay = finder.findRequiredViewAsType(source, R.id.cb_alipay, "field 'mCbAlipay'", CheckBox.class);
    target.mCbAcceptanceBill = finder.findRequiredViewAsType(source, R.id.cb_acceptance_bill, "field 'mCbAcceptanceBill'", CheckBox.class);
    target.mCbBankTransfer = finder.findRequiredViewAsType(source, R.id.cb_bank_transfer, "field 'mCbBankTransfer'", CheckBox.class);
    // Bound as a RadioGroup only; this binding does not handle which button is checked.
    target.mRgInvoiceRequire = finder.findRequiredViewAsType(source, R.id.rg_invoice_require, "field 'mRgInvoiceRequire'", RadioGroup.class);
    target.mEtRemark = finder.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onClick'");
    target.mTvConfirm = finder.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", MyTextView.class);
    confirmView = view;
    // Confirm clicks go through the same onClick as the pickers. The debouncing listener keeps a
    // quick double tap from reaching it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.title_mid_tv, "field 'mTvTitle'", MyTextView.class);
    // Bound by type only; nothing here updates this counter from the remark input.
    target.mTvRemarkCount = finder.findRequiredViewAsType(source, R.id.tv_remark_count, "field 'mTvRemarkCount'", MyTextView.class);
    // The left title icon is looked up only for its click, so leftIconView is the only reference
    // kept to it.
    view = finder.findRequiredView(source, R.id.title_left_iv, "method 'onClick'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target fields are nulled first. The private view fields still hold the clickable views
    // needed just below.
    target.mTvCompanyName = null;
    target.mEtPurchaseNumber = null;
    target.mTvUnit = null;
    target.mTvAbortDate = null;
    target.mTvAddress = null;
    target.mCbContainTax = null;
    target.mCbContainCarriage = null;
    target.mCbSecuredTransaction = null;
    target.mCbBillPay = null;
    target.mCbInstalmentPay = null;
    target.mCbOtherPayment = null;
    target.mCbAlipay = null;
    target.mCbAcceptanceBill = null;
    target.mCbBankTransfer = null;
    target.mRgInvoiceRequire = null;
    target.mEtRemark = null;
    target.mTvConfirm = null;
    target.mTvTitle = null;
    target.mTvRemarkCount = null;

    // Each of the five listeners is removed, since each captures target and would keep it
    // reachable from the view.
    unitView.setOnClickListener(null);
    unitView = null;
    abortDateView.setOnClickListener(null);
    abortDateView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    leftIconView.setOnClickListener(null);
    leftIconView = null;

    this.target = null;
  }
}
