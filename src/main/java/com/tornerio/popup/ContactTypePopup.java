/*
 * Shows a full-screen filter sheet where the user picks a company type from one grid and a
 * position from a second grid or a free-text box, then reports both through applyFilter on the
 * hosting SearchAllTypeContantsActivity. The choices live in selectedCompanyType and
 * selectedPosition. Both grid adapters highlight the item equal to these strings, so each change
 * is followed by notifyDataSetChanged. The text watcher, position-grid clicks and dismiss all
 * write selectedPosition, and confirmed decides in dismiss whether the choices are kept or cleared
 * to empty strings.
 */
package com.tornerio.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tornerio.adapter.CommonAdapter;
import com.tornerio.adapter.ViewHolder2;
import com.tornerio.ui.SearchAllTypeContantsActivity;
import com.tornerio.utils.CommonUtils;
import com.example.ui.R;

import java.util.ArrayList;
import java.util.Arrays;

public class ContactTypePopup extends PopupWindow implements View.OnClickListener {
    private SearchAllTypeContantsActivity activity;
    private GridView companyTypeGrid, professionGrid;
    private TextView confirmView;
    private EditText searchEdit;

    private ArrayList<String> positionList = new ArrayList<>();
    private ArrayList<String> companyTypeList = new ArrayList<>();
    /**
     * Both start as the first entry of their name array; a null or empty constructor argument
     * keeps that default.
     */
    private String selectedCompanyType = "不限", selectedPosition = "不限";

    private String[] companyTypeNames = {"不限", "生产型", "贸易型", "服务型", "政府", "其他机构"};
    private String[] positionNames = {"不限", "厂长", "客户经理", "销售员", "业务", "职员", "工程师", "经理",
            "区域经理", "销售代表", "主管", "总监", "客服", "销售经理", "销售主管",
            "销售总监", "业务主管", "总经理", "销售", "主任", "业务经理"};
    private ProfessionAdapter professionAdapter;

    public ContactTypePopup(Activity activity) {
        super(activity);
    }


    /**
     * The activity must be a SearchAllTypeContantsActivity or the cast throws ClassCastException;
     * initView runs last so the grids render with the preselected values.
     */
    public ContactTypePopup(Activity activity, String companyTypes, String position) {
        this(activity);

        this.activity = (SearchAllTypeContantsActivity) activity;
        if (!TextUtils.isEmpty(companyTypes)) {
            selectedCompanyType = companyTypes;
        }
        if (!TextUtils.isEmpty(position)) {
            selectedPosition = position;
        }
        initView();
    }

    private void initView() {
        View view = View.inflate(activity, R.layout.type_contact_popup, null);
        this.setContentView(view);
        companyTypeGrid = (GridView) view.findViewById(R.id.gv_company_type);
        professionGrid = (GridView) view.findViewById(R.id.gv_profession_type);
        confirmView = (TextView) view.findViewById(R.id.tv_confirm);
        searchEdit = (EditText) view.findViewById(R.id.et_profession);
        confirmView.setOnClickListener(this);

        view.findViewById(R.id.ll_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        companyTypeList.addAll(Arrays.asList(companyTypeNames));
        companyTypeGrid.setAdapter(new CommonAdapter<String>(activity, R.layout.item_type_profession, companyTypeList) {
            @Override
            protected void convert(ViewHolder2 holder, final int position, final String item) {
                if (item.equals(selectedCompanyType)) {
                    holder.setTextWithStyle(R.id.tv_item_filter, item, ContactTypePopup.this.activity.getResources().getColor(R.color.main_tab_bottom_color_focus), R.drawable.corners_btn_orange);
                } else {
                    holder.setTextWithStyle(R.id.tv_item_filter, item, ContactTypePopup.this.activity.getResources().getColor(R.color.text_content_bg), R.drawable.corners_bg);
                }
                holder.setOnClickListener(R.id.tv_item_filter, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the company type changes; the refresh rebinds every cell so the
                        // orange style moves to the tapped item.
                        selectedCompanyType = item;
                        notifyDataSetChanged();
                    }
                });
            }
        });
        positionList.addAll(Arrays.asList(positionNames));
        // A preselected position that is not a grid label is a custom value, so it goes back into
        // the text box and no cell highlights it; the watcher is registered further down, so this
        // setText does not trigger it.
        if (!TextUtils.isEmpty(selectedPosition) && !positionList.contains(selectedPosition)) {
            searchEdit.setText(selectedPosition);
        }
        professionAdapter = new ProfessionAdapter(activity, R.layout.item_type_profession, positionList);
        professionGrid.setAdapter(professionAdapter);


        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置视图宽度
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 设置视图高度
        this.setOutsideTouchable(true);// 设置PopUpWindow外部区域是否可触摸
        this.setFocusable(true);// 设置视图可以获得焦点以响应用户操作事件
        this.setBackgroundDrawable(new ColorDrawable(0));// 设置透明背景
        this.setAnimationStyle(R.style.popup_enter_out_anim);// 设置动画

        searchEdit.addTextChangedListener(new TextWatcher() {
            // Captures the box content just before each edit, so afterTextChanged can skip edits
            // that leave the text unchanged.
            String previousText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int
                    after) {
                previousText = searchEdit.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (previousText != null && !previousText.equals(searchEdit.getText().toString())) {

                    // Clearing the box falls back to the default position so the first cell lights
                    // up again; any other text becomes the position, and a cell stays lit only if
                    // the text equals its label exactly.
                    if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                        selectedPosition = "不限";
                        professionAdapter.notifyDataSetChanged();
                    } else {
                        selectedPosition = searchEdit.getText().toString();
                        professionAdapter.notifyDataSetChanged();
                    }


                }
            }
        });
    }

    /**
     * Set only by the confirm button just before dismiss, and reset inside dismiss so each showing
     * starts unconfirmed.
     */
    private boolean confirmed;

    @Override
    public void dismiss() {
        // Typed text takes precedence over a grid pick and is trimmed here, while the watcher
        // stores it untrimmed.
        if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
            selectedPosition = searchEdit.getText().toString().trim();
        }
        // Any close without confirm, such as tapping the ll_parent area or outside the window,
        // replaces both choices with empty strings.
        if (!confirmed) {
            selectedCompanyType = "";
            selectedPosition = "";
        }
        confirmed = false;
        // Runs on every dismissal, confirmed or not.
        activity.applyFilter(selectedCompanyType, selectedPosition);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_item_filter:
                // The tag is the row index that ProfessionAdapter.convert attached, unboxed from
                // Integer, and it indexes positionList, which holds positionNames in order.
                int position = (int) v.getTag();
                searchEdit.setText("");
                // Set after the box is emptied, since its watcher resets the selection.
                selectedPosition = positionList.get(position);
                professionAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_confirm:
                // Must be set before dismiss, which reads it and then clears it.
                confirmed = true;
                dismiss();
                break;
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//适配7.0系统
            // 7.0系统需要单独设置PopUpWindow的显示高度
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int y = location[1];
            int targetHeight = anchor.getHeight() + y;
            // Same height adjustment as BaseDropDownPopup: on API 24 and later the sheet spans
            // from the anchor's bottom to the reported screen height.
            int targetHeight2 = (activity instanceof AppCompatActivity) ?
                    CommonUtils.getScreenHeight(activity) :
                    -10;
            this.setHeight(targetHeight2 - targetHeight);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * Item展示的岗位类型
     */
    class ProfessionAdapter extends CommonAdapter<String> {

        public ProfessionAdapter(Context context, int layoutId, ArrayList<String> list) {
            super(context, layoutId, list);
        }

        @Override
        protected void convert(ViewHolder2 holder, int position, String s) {
            if (s.equals(selectedPosition)) {
                holder.setTextWithStyle(R.id.tv_item_filter, s, ContactTypePopup.this.activity.getResources().getColor(R.color.main_tab_bottom_color_focus), R.drawable.corners_btn_orange);
            } else {
                holder.setTextWithStyle(R.id.tv_item_filter, s, ContactTypePopup.this.activity.getResources().getColor(R.color.text_content_bg), R.drawable.corners_bg);
            }

            // Unlike the company-type grid, whose cells each get their own listener, taps are
            // routed to the popup's onClick with the row index as tag.
            holder.setOnClickListenerAndTag(R.id.tv_item_filter, ContactTypePopup.this, position);
        }
    }
}
