/*
 * Shows the purchase handed in as dateBean above the quote form. After ButterKnife fills the view
 * fields, the product line is formatted from the purchase's small industry name and quantity. The
 * quotation method label is chosen from its purchase type. With no dateBean, both views keep their
 * layout text. The back arrow closes the screen.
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
import com.tornerio.bean.response.QuoteListResponse;
import com.tornerio.view.MyTextView;
import com.tornerio.view.SoleImageView;

/**
 * Quoting on a purchase of the purchase hall (extras "type" and the purchase as "dateBean"): shows
 * the purchase it was handed above the quote's fields.
 */
public class InquiryProcessingAcitivity extends CommonBaseActivity {
    ImageView imageViewBack;
    MyTextView backName;
    SoleImageView prosLeftImg;
    MyTextView prosProductNameTv;
    MyTextView prosCompanynameTv;
    MyTextView prosContentnameTv;
    MyTextView prosContentiphoneTv;
    MyTextView prosAddressTv;
    MyTextView prosQuotationmethodTv;
    MyTextView prosInvoicerequirementTv;
    MyTextView prosPaystyleTv;
    MyTextView prosPaymethodTv;
    EditText prosFreightEtv;
    EditText prosUnitpricEtv;
    EditText prosTaxrateEtv;
    EditText prosStockingperiodEtv;
    EditText prosSupplementaryEtv;
    MyTextView prosFreightTv;
    MyTextView prosUnitpriceTv;
    MyTextView prosTaxrateTv;
    MyTextView prosStockingperiodTv;
    MyTextView prosSupplementaryTv;
    LinearLayout prosBoom5Layout;
    LinearLayout prosBoom1Layout;
    MyTextView prosEnterTv;
    MyTextView mTvTextCount;
    MyTextView tvAddproduct;
    ImageView ivRightIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_processing);
        ButterKnife.bind(this);
        backName.setText(R.string.supply_title_processing);
        // The cast expects the extra to be a QuoteListResponse.TypesBean.DataBean. A missing extra
        // gives null, which the check below handles.
        QuoteListResponse.TypesBean.DataBean purchase =
                (QuoteListResponse.TypesBean.DataBean) getIntent().getSerializableExtra("dateBean");
        if (purchase != null) {
            // supply_purchase_name_number takes the small industry name first and then the number,
            // in that order.
            prosProductNameTv.setText(getString(R.string.supply_purchase_name_number, purchase.getSmallIndustryName(), purchase.getNum()));
            // Type 1 picks the standard label; every other value, such as 0 or 2, picks the custom
            // one. Both branches are string resource ids, so setText's resource overload is used.
            prosQuotationmethodTv.setText(purchase.getPurchaseType() == 1 ? R.string.supply_type_standard : R.string.supply_type_custom);
        }
    }

    public void OnClick(View v) {
        // Only the back arrow is handled.
        if (v.getId() == R.id.imageView_back) {
            finish();
        }
    }
}
