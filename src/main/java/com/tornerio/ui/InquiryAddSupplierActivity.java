/*
 * Inflates the add-supplier screen, has ButterKnife fill its view fields, then puts
 * supply_title_add_supplier in the title. The only click handled is the back arrow, which closes
 * the screen.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.tornerio.view.MyTextView;

/**
 * Adding a supplier to the inquiries, known by its binding: the title and the company name field.
 */
public class InquiryAddSupplierActivity extends CommonBaseActivity {
    ImageView imageViewBack;
    MyTextView titleRightTv;
    MyTextView backName;
    RecyclerView addsupplierRecyclerview;
    EditText etCompanyName;
    MyTextView boomEnterBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_add_supplier);
        // Binding comes before backName is used, because backName is null until then.
        ButterKnife.bind(this);
        backName.setText(R.string.supply_title_add_supplier);
    }

    /**
     * Reacts to imageView_back alone; other ids pass through with no effect.
     */
    public void OnClick(View v) {
        if (v.getId() == R.id.imageView_back) {
            finish();
        }
    }
}
