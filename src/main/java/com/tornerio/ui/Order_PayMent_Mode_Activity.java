/*
 * Three payment buttons and the back icon share this activity's onClick. Alipay and WeChat close
 * the screen with result 6666. Offline opens the bank card screen and keeps this one open. Back
 * closes the screen with no result set.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

/**
 * Picks how to pay an order and returns it (result 6666, extra pay_mode: "1" Alipay, "2"
 * WeChat); offline payment shows the accounts to pay into instead.
 */
public class Order_PayMent_Mode_Activity extends CommonBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_pay_mode_layout);
        ((TextView) findViewById(R.id.back_name)).setText(R.string.orders_pay_mode);
        findViewById(R.id.imageView_back).setOnClickListener(this);
        findViewById(R.id.pay_mode_alipay).setOnClickListener(this);
        findViewById(R.id.pay_mode_wechat).setOnClickListener(this);
        findViewById(R.id.pay_mode_offline).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Returns early, so this screen stays beneath the bank card screen and sets no result.
        if (v.getId() == R.id.pay_mode_offline) {
            startActivity(new Intent(this, OrderPayMent_BankCardActivity.class));
            return;
        }
        if (v.getId() != R.id.imageView_back) {
            // Only the Alipay and WeChat ids reach this line, so any id other than pay_mode_alipay
            // gives "2"; for example, pay_mode_wechat gives "2".
            setResult(6666, new Intent().putExtra("pay_mode", v.getId() == R.id.pay_mode_alipay ? "1" : "2"));
        }
        finish();
    }
}
