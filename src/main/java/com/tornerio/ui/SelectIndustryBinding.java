/*
 * Binds eight views of a SelectIndustryActivity, covering the title bar, a search row and a
 * NoScrollGridView of industries. Taps on the back image and the right title text go to the
 * activity's OnClick with the tapped view. Both clickable views are kept privately so unbind can
 * detach their listeners after nulling target's fields. target is cleared last, so unbinding twice
 * throws.
 */
package com.tornerio.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tornerio.view.MyTextView;
import com.tornerio.view.NoScrollGridView;
import com.example.ui.R;

public class SelectIndustryBinding<T extends SelectIndustryActivity> implements Unbinder {
    protected T target;

    private View imageViewBackView;

    /**
     * This field, like imageViewBackView, is held only so unbind can drop a listener that captures
     * target.
     */
    private View titleRightTvView;

    public SelectIndustryBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'OnClick'");
        target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
        imageViewBackView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'OnClick'");
        target.titleRightTv = finder.castView(view, R.id.title_right_tv, "field 'titleRightTv'", MyTextView.class);
        titleRightTvView = view;
        // Debounced, so a quick second tap is ignored. OnClick has to use v's id to tell this text
        // from the back image.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // tilte_ll is bound from the ll_right_img id. Search by the id, not the field name.
        target.tilte_ll = finder.findRequiredViewAsType(source, R.id.ll_right_img, "field 'tilte_ll'", LinearLayout.class);
        target.backName = finder.findRequiredViewAsType(source, R.id.back_name, "field 'backName'", MyTextView.class);
        target.searchPic = finder.findRequiredViewAsType(source, R.id.searchPic, "field 'searchPic'", ImageView.class);
        // The progress bar is only looked up here and gets no listener.
        target.searchDialog = finder.findRequiredViewAsType(source, R.id.searchDialog, "field 'searchDialog'", ProgressBar.class);
        target.searchText = finder.findRequiredViewAsType(source, R.id.searchText, "field 'searchText'", EditText.class);
        target.ngvMoreIndustry = finder.findRequiredViewAsType(source, R.id.ngv_more_industry, "field 'ngvMoreIndustry'", NoScrollGridView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target shows unbind already ran, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.imageViewBack = null;
        target.titleRightTv = null;
        target.tilte_ll = null;
        target.backName = null;
        target.searchPic = null;
        target.searchDialog = null;
        target.searchText = null;
        target.ngvMoreIndustry = null;

        // Setting both listeners to null stops the views from keeping the activity reachable
        // through the captured target.
        imageViewBackView.setOnClickListener(null);
        imageViewBackView = null;
        titleRightTvView.setOnClickListener(null);
        titleRightTvView = null;

        this.target = null;
    }
}
