/*
 * Inflates the inquiry form, lets ButterKnife fill the view fields, and sets the title. Every
 * field stays null until ButterKnife.bind has run in onCreate, and only mTvTitle is written here.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.tornerio.view.MyTextView;

/**
 * The inquiry form, known by its binding: quantity, terms, payment ways, invoice and remark.
 */
public class ImmediateInquiryActivity extends CommonBaseActivity {
    TextView mTvCompanyName;
    EditText mEtPurchaseNumber;
    MyTextView mTvUnit;
    MyTextView mTvAbortDate;
    MyTextView mTvAddress;
    CheckBox mCbContainTax;
    CheckBox mCbContainCarriage;
    CheckBox mCbSecuredTransaction;
    CheckBox mCbBillPay;
    CheckBox mCbInstalmentPay;
    CheckBox mCbOtherPayment;
    CheckBox mCbAlipay;
    CheckBox mCbAcceptanceBill;
    CheckBox mCbBankTransfer;
    RadioGroup mRgInvoiceRequire;
    EditText mEtRemark;
    MyTextView mTvConfirm;
    MyTextView mTvTitle;
    MyTextView mTvRemarkCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immediate_inquiry);
        // Must follow setContentView, because binding looks the views up in the layout just set.
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.supply_title_immediate_inquiry);
    }

    /**
     * Finishes only for the title_left_iv arrow; clicks on any other view do nothing.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_iv) {
            finish();
        }
    }
}
