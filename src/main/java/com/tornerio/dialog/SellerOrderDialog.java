/*
 * One layout serves two cases chosen by kind: "0" for shipping, where couriers are listed as radio
 * buttons, and "1" or "2" for answering a return request. Confirming reads the typed text, sends a
 * message whose what and object depend on kind, and closes the dialog; shipping without a courier
 * or a number is ignored.
 */
package com.tornerio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.ui.R;
import com.tornerio.bean.LogisticsCompany.TypesEntity.KuaiDiCompEntity;

import java.util.List;

/**
 * The seller's answer to an order. Shipping: pick a courier, type the tracking number; sends
 * 2105495 with "name&code&number". A return ("1" agree, "2" refuse): shows the buyer's reason,
 * takes the seller's; sends 2105603 (agree) or 2105602 (refuse) with it.
 */
public class SellerOrderDialog extends Dialog implements View.OnClickListener {
    private final Handler handler;
    private final String kind;
    private List<KuaiDiCompEntity> couriers;

    public SellerOrderDialog(Activity activity, Handler handler, List<KuaiDiCompEntity> couriers) {
        this(activity, handler, "0", null);
        this.couriers = couriers;
        RadioGroup group = (RadioGroup) findViewById(R.id.seller_order_couriers);
        for (int i = 0; couriers != null && i < couriers.size(); i++) {
            RadioButton button = new RadioButton(activity);
            // Ids start at 1 because the group returns -1 when nothing is checked; id i + 1 maps
            // back to couriers.get(i).
            button.setId(i + 1);
            button.setText(couriers.get(i).getName());
            group.addView(button);
        }
        ((TextView) findViewById(R.id.seller_order_message)).setText("选择快递公司");
        ((EditText) findViewById(R.id.seller_order_input)).setHint("物流单号");
    }

    public SellerOrderDialog(Activity activity, Handler handler, String kind, String buyReason) {
        super(activity);
        this.handler = handler;
        this.kind = kind;
        setContentView(R.layout.dialog_seller_order);
        ((TextView) findViewById(R.id.seller_order_message)).setText("退货原因: " + buyReason);
        findViewById(R.id.seller_order_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String input = ((EditText) findViewById(R.id.seller_order_input)).getText().toString().trim();
        if ("0".equals(kind)) {
            int checked = ((RadioGroup) findViewById(R.id.seller_order_couriers)).getCheckedRadioButtonId();
            if (checked < 1 || input.isEmpty()) {
                return;
            }
            // Picking the second courier checks id 2, which reads couriers.get(1).
            KuaiDiCompEntity courier = couriers.get(checked - 1);
            handler.obtainMessage(2105495, courier.getName() + "&" + courier.getCode() + "&" + input).sendToTarget();
        } else {
            // Only kind "1" sends 2105603; every other kind sends 2105602, and the reason may be
            // empty.
            handler.obtainMessage("1".equals(kind) ? 2105603 : 2105602, input).sendToTarget();
        }
        dismiss();
    }
}
