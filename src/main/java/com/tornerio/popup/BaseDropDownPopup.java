/*
 * Wraps PopupWindow so that on Android 7.0 (API 24) and later a drop-down is resized before
 * showing, spanning from the anchor's bottom edge to the height CommonUtils.getScreenHeight
 * reports; older versions keep the default drop-down size.
 */
package com.tornerio.popup;

import android.content.Context;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.PopupWindow;

import com.tornerio.utils.CommonUtils;

public class BaseDropDownPopup extends PopupWindow implements View.OnClickListener {
    private Context context;
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {

    }
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//适配7.0系统
            // 7.0系统需要单独设置PopUpWindow的显示高度
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int y = location[1];
            // This is the anchor's bottom in window coordinates: a top of 200 px plus a height of
            // 100 gives 300, so with a reported screen height of 1920 the popup gets 1620.
            int targetHeight = anchor.getHeight() + y;
            context = anchor.getContext();
            int targetHeight2 = (context instanceof AppCompatActivity) ?
                    CommonUtils.getScreenHeight((AppCompatActivity) context) :
                    -10;
            this.setHeight(targetHeight2 - targetHeight);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

}
