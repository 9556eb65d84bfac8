/*
 * Shows a full-screen, half-transparent sheet listing industries. Tapping one records it and
 * closes the sheet, and every close reports the current filter to the hosting activity. dismiss
 * identifies the host with instanceof checks, so the constructor's Context must be an Activity,
 * and only the listed activity types receive a callback. The list is filled only when industries
 * has items and industryMode is "0".
 */
package com.tornerio.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tornerio.adapter.CommonAdapter;
import com.tornerio.adapter.ViewHolder2;
import com.tornerio.bean.IndestryBean;
import com.tornerio.ui.ElectronicsProgrammeActivtity;
import com.tornerio.ui.ExhibitionActivitiesActivity;
import com.tornerio.ui.ExihibitionDelegateOrderActivity;
import com.tornerio.ui.ExihibitionPurChaseOrderActivity;
import com.tornerio.ui.ExihibitionSupplyOrderActivity;
import com.tornerio.utils.CommonUtils;
import com.example.ui.R;

import java.util.ArrayList;

/**
 * 展会活动界面点击筛选弹出悬浮框
 */
public class IndustryTypePopup extends PopupWindow implements View.OnClickListener {
    private ArrayList<String> typeNames = new ArrayList<>();
    private ArrayList<IndestryBean.TypesBean.DataListBean> industries = new ArrayList<>();
    private String filterName = "不限";
    private String industryMode = "";

    /**
     * Name of the red row: it starts as the name passed in and is replaced on each tap; matching
     * is by name, so rows sharing a name are all red.
     */
    private String selectedIndustryName;

    private Activity activity;
    /**
     * Passed to ElectronicsProgrammeActivtity on dismiss; it starts at -1.
     */
    private int selectedPosition = -1;

    // 行业
    private ListView industryList;
    /**
     * Bean reported on dismiss; it is null until an item is tapped in this instance, so closing
     * without a tap passes null.
     */
    private IndestryBean.TypesBean.DataListBean selectedIndustry;

    private IndustryAdapter adapter;

    public IndustryTypePopup(Context context) {
        super(context);
    }

    public IndustryTypePopup(Context context, ArrayList<String> typeNames, ArrayList<IndestryBean.TypesBean
            .DataListBean> industries, String filterName, String industryName, String industryMode) {
        this(context);
        // The cast throws ClassCastException if context is not an Activity.
        this.activity = (Activity) context;
        this.typeNames = typeNames;
        this.industries = industries;
        this.filterName = filterName;
        this.selectedIndustryName = industryName;
        this.industryMode = industryMode;
        initView();
    }

    private Integer backgroundColor;

    private void initView() {
        View view = View.inflate(activity, R.layout.type_exihibition_layout, null);
        if (backgroundColor != null) {
            view.findViewById(R.id.type_moth_back).setBackgroundColor(backgroundColor);
        }
        this.setContentView(view);

        industryList = (ListView) view.findViewById(R.id.lv_industry_type);
        // With an empty or null list, or any other mode, the ListView keeps its layout visibility
        // and gets no adapter.
        if (industries != null && industries.size() > 0 && industryMode.equals("0")) {
            industryList.setVisibility(View.VISIBLE);
            adapter = new IndustryAdapter(activity, R.layout.item_type_industry, industries);
            industryList.setAdapter(adapter);
        }

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置视图宽度
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 设置视图高度
        this.setOutsideTouchable(true);// 设置PopUpWindow外部区域是否可触摸
        this.setFocusable(true);// 设置视图可以获得焦点以响应用户操作事件
        // 0x7f000000 is ARGB black at alpha 127 of 255, about half opacity, dimming the screen
        // behind the list.
        this.setBackgroundDrawable(new ColorDrawable(0x7f000000));// 设置半透明背景
        this.setAnimationStyle(R.style.popup_enter_out_anim);// 设置动画
    }

    @Override
    public void dismiss() {
        // Each check is independent and a host of none of these types gets no callback; the first
        // four receive filterName and the chosen bean, the last only selectedPosition.
        if (activity instanceof ExhibitionActivitiesActivity) {
            ((ExhibitionActivitiesActivity) activity).onFilterChanged(filterName, selectedIndustry);
        }
        if (activity instanceof ExihibitionPurChaseOrderActivity) {
            ((ExihibitionPurChaseOrderActivity) activity).onFilterChanged(filterName, selectedIndustry);
        }
        if (activity instanceof ExihibitionSupplyOrderActivity) {
            ((ExihibitionSupplyOrderActivity) activity).applyFilter(filterName, selectedIndustry);
        }
        if (activity instanceof ExihibitionDelegateOrderActivity) {
            ((ExihibitionDelegateOrderActivity) activity).onFilterChanged(filterName, selectedIndustry);
        }
        if (activity instanceof ElectronicsProgrammeActivtity) {
            ((ElectronicsProgrammeActivtity) activity).onFilterChanged(selectedPosition);
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 行业分类展示
     */
    private class IndustryAdapter extends CommonAdapter<IndestryBean.TypesBean.DataListBean> {

        public IndustryAdapter(Context context, int layoutId, ArrayList<IndestryBean.TypesBean.DataListBean>
                list) {
            super(context, layoutId, list);
        }

        @Override
        protected void convert(ViewHolder2 holder, final int position, final IndestryBean.TypesBean.DataListBean item) {
            // The row whose name equals selectedIndustryName is drawn red and all others black.
            if (item.getIndustryName().equals(selectedIndustryName)) {
                holder.setText(R.id.tv_item_filter, item.getIndustryName());
                holder.setTextColor(R.id.tv_item_filter, IndustryTypePopup.this.activity.getResources().getColor(R.color.red));
            } else {
                holder.setText(R.id.tv_item_filter, item.getIndustryName());
                holder.setTextColor(R.id.tv_item_filter, IndustryTypePopup.this.activity.getResources().getColor(R.color.black));
            }
            holder.setOnClickListener(R.id.tv_item_filter, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name and bean are stored before dismiss, because dismiss reads
                    // selectedIndustry to report it.
                    notifyDataSetChanged();
                    selectedIndustryName = item.getIndustryName();
                    selectedIndustry = item;
                    // Notified with the adapter position before the popup closes; skipped when no
                    // listener is set.
                    if (listener != null) {
                        listener.onChosen(position);
                    }
                    dismiss();
                }
            });
        }
    }

    /**
     * Callback that receives the list index of a tapped industry, just before the popup dismisses.
     */
    public interface OnIndustryChosenListener {
        void onChosen(int position);

    }

    private OnIndustryChosenListener listener;

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//适配7.0系统
            // 7.0系统需要单独设置PopUpWindow的显示高度
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int y = location[1];
            int targetHeight = anchor.getHeight() + y;
            // Same adjustment as BaseDropDownPopup: an anchor bottom at 300 with a reported screen
            // height of 1920 gives a 1620 px sheet.
            int targetHeight2 = (activity instanceof AppCompatActivity) ?
                    CommonUtils.getScreenHeight((AppCompatActivity) activity) :
                    -10;
            this.setHeight(targetHeight2 - targetHeight);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
