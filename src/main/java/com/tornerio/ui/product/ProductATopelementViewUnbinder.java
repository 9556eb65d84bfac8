/*
 * Binds a ProductATopelementManagerActivity's view fields to its layout and releases them later.
 * The constructor finds each required view by id in source through the Finder, casts it and stores
 * it in the matching field of target. Only the back image also gets a click listener, which
 * forwards to target.OnClick. unbind clears those fields, removes that listener and drops target,
 * so it can succeed only once per instance.
 */
package com.tornerio.ui.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tornerio.view.MyTextView;
import com.tornerio.view.recycleview.SoleRecyclerView;
import com.example.ui.R;

/**
 * 视图绑定类
 *
 * @param <T> 绑定目标
 */
public class ProductATopelementViewUnbinder<T extends ProductATopelementManagerActivity> implements Unbinder {

    /**
     * Set by the constructor and nulled at the end of unbind, which treats null as "already
     * unbound".
     */
    protected T target;
    /**
     * Kept only so unbind can remove the click listener set on this view.
     */
    private View imageViewBackView;

    public ProductATopelementViewUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        // The description text goes into the error the Finder raises when the id is not in the
        // layout or the view has the wrong type.
        View view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'OnClick'");
        target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
        imageViewBackView = view;
        // Butter Knife's debouncing listener drops repeated clicks that arrive before the previous
        // one has cleared, then calls doClick.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        target.titleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'titleRightTv'", MyTextView.class);
        target.backName = finder.findRequiredViewAsType(source, R.id.back_name, "field 'backName'", MyTextView.class);
        target.rvProductwindow = finder.findRequiredViewAsType(source, R.id.rv_productwindow, "field 'rvProductwindow'", SoleRecyclerView.class);
        target.llBottomLayout = finder.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'llBottomLayout'", LinearLayout.class);
        target.customEmptyTv1 = finder.findRequiredViewAsType(source, R.id.custom_empty_tv1, "field 'customEmptyTv1'", TextView.class);
        target.customEmptyTv2 = finder.findRequiredViewAsType(source, R.id.custom_empty_tv2, "field 'customEmptyTv2'", TextView.class);
        target.custom_empty_layout = finder.findRequiredViewAsType(source, R.id.custom_empty_layout, "field 'custom_empty_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call fails here rather than running the clearing steps again on released state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageViewBack = null;
        target.titleRightTv = null;
        target.backName = null;
        target.rvProductwindow = null;
        target.llBottomLayout = null;
        target.customEmptyTv1 = null;
        target.customEmptyTv2 = null;
        target.custom_empty_layout = null;

        // The anonymous listener captures target, so removing it lets the view stop holding the
        // activity.
        imageViewBackView.setOnClickListener(null);
        imageViewBackView = null;

        this.target = null;
    }
}
