package com.tornerio.dialog;

import android.content.Context;
import android.os.Handler;

/**
 * Asks to confirm an action on an order, by kind: 0 delete, 1 close, 2 remind the seller, 3
 * confirm receipt of the price given. Confirming sends 30002 to the handler.
 */
public class OrderCloseDialog extends ConfirmDialog {
    private static final String[] QUESTIONS = {"确定删除此订单?", "确定关闭此订单?", "已提醒卖家发货", "确认收货并付款 ￥"};

    public OrderCloseDialog(Context context, int kind, final Handler handler, String price) {
        super(context);
        setMessage(QUESTIONS[kind] + (kind == 3 ? price : ""));
        setOnDialogClickListener(new DialogClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                handler.sendEmptyMessage(30002);
            }
        });
    }
}
