/*
 * Lets the user pick a template level and a broad industry in two grids. On confirm it sends the
 * level name, its index, the industry name and its numeric id to the ShopSettingActivity that
 * created it. The choices are static fields, so every instance shares them and they carry over
 * from one showing to the next. Both grid adapters highlight the label equal to the stored choice.
 * Closing without confirm sends nothing, but taps already made stay in the static fields.
 */
package com.tornerio.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tornerio.adapter.CommonAdapter;
import com.tornerio.adapter.ViewHolder2;
import com.tornerio.bean.BigIndustryResponseBean;
import com.tornerio.ui.ShopSettingActivity;
import com.tornerio.utils.CommonUtils;
import com.example.ui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShopTemplateFilterPopup extends PopupWindow implements View.OnClickListener {
    GridView levelGrid, industryGrid;
    TextView confirmView;
    private List<String> levelList = new ArrayList<>();
    private String[] levelNames = {"全部", "免费模板", "普通模板", "标准模板", "高级模板"};

    private List<BigIndustryResponseBean> industries;
    Context context;
    /**
     * Because these are static, a new popup opens with the last taps highlighted even if they were
     * never confirmed; the industry default lights a cell only if some industry has that name.
     */
    public static String selectedLevel = "全部", selectedIndustry = "全部";
    /**
     * selectedLevelIndex is recomputed from selectedLevel on confirm; selectedIndustryId changes
     * only on an industry tap, so it stays 0 until one.
     */
    public static int selectedLevelIndex = 0, selectedIndustryId = 0;

    /**
     * The context must be a ShopSettingActivity for the confirm cast to succeed, and industries is
     * passed to the industry grid adapter as given.
     */
    public ShopTemplateFilterPopup(Context context, List<BigIndustryResponseBean> industries) {
        this.context = context;
        this.industries = industries;
        initView();
    }

    /**
     * Maps a level name to its position in levelNames, so "标准模板" gives 3; any unlisted name falls
     * back to 0, the same as the first entry.
     */
    private int levelIndexOf(String level) {
        int index = 0;
        switch (level) {
            case "全部":
                index = 0;
                break;
            case "免费模板":
                index = 1;
                break;
            case "普通模板":
                index = 2;
                break;
            case "标准模板":
                index = 3;
                break;
            case "高级模板":
                index = 4;
                break;
        }
        return index;
    }

    private void initView() {
        View view = View.inflate(context, R.layout.shop_templates_filter_popup_layout, null);
        setContentView(view);

        levelGrid = (GridView) view.findViewById(R.id.shop_template_filter_level_gv);
        industryGrid = (GridView) view.findViewById(R.id.shop_template_filter_industry_gv);
        confirmView = (TextView) view.findViewById(R.id.shop_template_filter_confirm_tv);
        confirmView.setOnClickListener(this);

        // 初始化顶级层级
        levelList.addAll(Arrays.asList(levelNames));
        levelGrid.setAdapter(new CommonAdapter<String>(context, R.layout.item_type_profession, levelList) {
            @Override
            protected void convert(ViewHolder2 holder, int position, final String item) {
                if (item.equals(selectedLevel)) {
                    holder.setTextWithStyle(R.id.tv_item_filter, item, ShopTemplateFilterPopup.this.context.getResources().getColor(R.color.main_tab_bottom_color_focus), R.drawable.corners_btn_orange);
                } else {
                    holder.setTextWithStyle(R.id.tv_item_filter, item, ShopTemplateFilterPopup.this.context.getResources().getColor(R.color.text_content_bg), R.drawable.corners_bg);
                }
                holder.setOnClickListener(R.id.tv_item_filter, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the name is stored here; its index is derived later in onClick.
                        selectedLevel = item;
                        notifyDataSetChanged();
                    }
                });
            }
        });

        // 初始化所有大行业
        industryGrid.setAdapter(new CommonAdapter<BigIndustryResponseBean>(context, R.layout.item_type_profession, industries) {
            @Override
            protected void convert(ViewHolder2 holder, int position, final BigIndustryResponseBean item) {
                if (item.getBigIndustryName().equals(selectedIndustry)) {
                    holder.setTextWithStyle(R.id.tv_item_filter, item.getBigIndustryName(), ShopTemplateFilterPopup.this.context.getResources().getColor(R.color.main_tab_bottom_color_focus), R.drawable.corners_btn_orange);
                } else {
                    holder.setTextWithStyle(R.id.tv_item_filter, item.getBigIndustryName(), ShopTemplateFilterPopup.this.context.getResources().getColor(R.color.text_content_bg), R.drawable.corners_bg);
                }
                holder.setOnClickListener(R.id.tv_item_filter, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedIndustry = item.getBigIndustryName();
                        // The id is parsed from the bean's string, so a non-numeric id throws
                        // NumberFormatException after the name has already been stored.
                        selectedIndustryId = Integer.parseInt(item.getBigIndustryId());
                        notifyDataSetChanged();
                    }
                });
            }
        });

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置视图宽度
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 设置视图高度
        this.setOutsideTouchable(true);// 设置PopUpWindow外部区域是否可触摸
        this.setFocusable(true);// 设置视图可以获得焦点以响应用户操作事件
        this.setBackgroundDrawable(new ColorDrawable(0));// 设置透明背景
        this.setAnimationStyle(R.style.popup_enter_out_anim);// 设置动画
    }

    /**
     * This only closes the window: the filter is sent solely from the confirm button, so outside
     * taps report nothing.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm derives the level index, casts context to ShopSettingActivity for the
            // callback, and only then dismisses.
            case R.id.shop_template_filter_confirm_tv:
                // 将筛选条件回传给店铺设置界面
                selectedLevelIndex = levelIndexOf(selectedLevel);
                ((ShopSettingActivity) context).applyFilter(selectedLevel, selectedLevelIndex,
                        selectedIndustry, selectedIndustryId);
                dismiss();
                break;
            default:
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
            // On API 24 and later the height becomes the reported screen height minus the anchor's
            // bottom, so 1920 minus 300 gives 1620.
            int targetHeight2 = (context instanceof AppCompatActivity) ? CommonUtils.getScreenHeight((AppCompatActivity) context) : -10;
            this.setHeight(targetHeight2 - targetHeight);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
