/*
 * Binds eight views of a NewSupplyChainAllActivity, covering the title bar, a PullDownView list
 * and an empty-state layout with two texts. Taps on the back image and the right title text both
 * call the activity's OnClick. The constructor stores each found view on target and keeps the two
 * clickable ones privately. unbind nulls target's fields, then detaches those two listeners, then
 * clears target, so it works once only.
 */
package com.tornerio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tornerio.view.MyTextView;
import com.tornerio.view.PullDownView;
import com.example.ui.R;

public class NewSupplyChainAllBinding<T extends NewSupplyChainAllActivity> implements Unbinder {
    protected T target;

    /**
     * These two fields are held only so unbind can take off the listeners, which each capture
     * target.
     */
    private View titleLeftIvView;

    private View titleRightTvView;

    public NewSupplyChainAllBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The field is named titleLeftIv but reads the imageView_back id. Search by the id when
        // matching this to the layout.
        view = finder.findRequiredView(source, R.id.imageView_back, "field 'titleLeftIv' and method 'OnClick'");
        target.titleLeftIv = finder.castView(view, R.id.imageView_back, "field 'titleLeftIv'", ImageView.class);
        titleLeftIvView = view;
        // Debounced, so a rapid second tap is ignored while the first is pending. OnClick gets v
        // and must use its id to tell back from the right title text.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // The middle title reads the back_name id, the same id other screens here bind as
        // backName.
        target.titleMidTv = finder.findRequiredViewAsType(source, R.id.back_name, "field 'titleMidTv'", MyTextView.class);
        view = finder.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'OnClick'");
        target.titleRightTv = finder.castView(view, R.id.title_right_tv, "field 'titleRightTv'", MyTextView.class);
        titleRightTvView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.lvSelectBottomItemIndustry = finder.findRequiredViewAsType(source, R.id.lv_select_bottom_item_industry, "field 'lvSelectBottomItemIndustry'", PullDownView.class);
        target.customEmptyTv1 = finder.findRequiredViewAsType(source, R.id.custom_empty_tv1, "field 'customEmptyTv1'", TextView.class);
        target.customEmptyTv2 = finder.findRequiredViewAsType(source, R.id.custom_empty_tv2, "field 'customEmptyTv2'", TextView.class);
        target.custom_empty_layout = finder.findRequiredViewAsType(source, R.id.custom_empty_layout, "field 'custom_empty_layout'", RelativeLayout.class);
        target.titleTopHeader = finder.findRequiredViewAsType(source, R.id.title_top_header, "field 'titleTopHeader'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after a previous unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.titleLeftIv = null;
        target.titleMidTv = null;
        target.titleRightTv = null;
        target.lvSelectBottomItemIndustry = null;
        target.customEmptyTv1 = null;
        target.customEmptyTv2 = null;
        target.custom_empty_layout = null;
        target.titleTopHeader = null;

        // Each listener captures target. Setting it to null keeps the views from holding the
        // activity after unbind.
        titleLeftIvView.setOnClickListener(null);
        titleLeftIvView = null;
        titleRightTvView.setOnClickListener(null);
        titleRightTvView = null;

        this.target = null;
    }
}
