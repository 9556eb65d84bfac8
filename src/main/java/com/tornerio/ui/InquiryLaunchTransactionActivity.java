/*
 * Inflates the launch-transaction screen, binds its view fields through ButterKnife and writes the
 * title text from supply_title_launch_transaction. The back arrow closes the screen.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.tornerio.view.MyTextView;
import com.tornerio.view.SoleImageView;

/**
 * Starting a transaction from a quote, known by its binding: the quote's terms and a note.
 */
public class InquiryLaunchTransactionActivity extends CommonBaseActivity {
    /**
     * ButterKnife.bind in onCreate assigns all of these fields, and each is null before that call.
     */
    ImageView imageViewBack;
    MyTextView titleRightTv;
    MyTextView backName;
    MyTextView launchtrsEnterTv;
    SoleImageView launchtrsProductImg;
    MyTextView launchtrsProductnameTv;
    MyTextView launchtrsNumberTv;
    MyTextView launchtrsPriceTv;
    MyTextView launchtrsInfomationTv;
    MyTextView launchtrsAcountnameTv;
    MyTextView launchtrsCompanynameTv;
    MyTextView launchtrsPaystyleTv;
    MyTextView launchtrsQuotationmethodTv;
    MyTextView launchtrsPaymentmethodTv;
    MyTextView launchtrsInvoicerequirementTv;
    MyTextView launchtrsTaxrateTv;
    MyTextView launchtrsFreightTv;
    MyTextView launchtrsSupphentTv;
    MyTextView launchtrsTotalTransactionTv;
    MyTextView mTvTextCount;
    EditText launchtrsTransactionnotesEtv;
    MyTextView topLine;
    LinearLayout topInquiryInfomationLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_launch_transaction);
        // Runs after setContentView, so the views exist to be found, and before backName is
        // touched.
        ButterKnife.bind(this);
        backName.setText(R.string.supply_title_launch_transaction);
    }

    /**
     * This is not the View.OnClickListener method, because the class implements no listener. It
     * acts only on imageView_back.
     */
    public void OnClick(View v) {
        if (v.getId() == R.id.imageView_back) {
            finish();
        }
    }
}
