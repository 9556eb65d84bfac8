package com.tornerio.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

/**
 * The address picker, known by its binding: the address list and the province and area rows.
 */
public class ChooseAddressActivity extends CommonBaseActivity {
    RecyclerView mRvAddress;
    LinearLayout mLlChooseProvince;
    LinearLayout mLlChooseArea;
    TextView mTvChooseProvince;
    TextView mTvChooseArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);
        ButterKnife.bind(this);
    }
}
