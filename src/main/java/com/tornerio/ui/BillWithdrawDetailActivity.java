/*
 * Shows the withdrawal records: a titled page whose body is a WithdrawDetailFragment built from
 * the hasWithdrawMoney extra, with a back arrow that closes it.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.tornerio.ui.fragment.WithdrawDetailFragment;

/**
 * The withdrawal records (WithdrawDetailFragment) under the amount already withdrawn that the
 * income page hands on (hasWithdrawMoney).
 */
public class BillWithdrawDetailActivity extends CommonBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_withdraw_detail);
        ((TextView) findViewById(R.id.back_name)).setText(R.string.water_detail);
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On recreation the fragment manager restores the fragment by itself, so adding it again
        // here would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.bill_withdraw_container,
                    WithdrawDetailFragment.newInstance(getIntent().getStringExtra("hasWithdrawMoney"))).commit();
        }
    }
}
