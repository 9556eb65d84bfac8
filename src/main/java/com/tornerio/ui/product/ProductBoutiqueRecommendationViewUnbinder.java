/*
 * Binds a ProductBoutiqueRecommendationActivity's view fields to its layout and releases them
 * again. The constructor finds each view by id in source, casts it to the declared type and writes
 * it into target's field. Any missing id stops construction with the Finder's error. Only the back
 * image and tv_btn0 get click listeners, and both forward to the same target.OnClick, which tells
 * them apart by view id. unbind nulls every field it set, removes both listeners and clears
 * target, and throws if it is called again.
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
public class ProductBoutiqueRecommendationViewUnbinder<T extends ProductBoutiqueRecommendationActivity> implements Unbinder {

    /**
     * Non-null from construction until unbind. The null check in unbind relies on this.
     */
    protected T target;
    /**
     * Views that received click listeners are kept here so unbind can remove them. The other views
     * need no such reference.
     */
    private View imageViewBackView;
    private View tvBtn0View;

    public ProductBoutiqueRecommendationViewUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        // Looked up as a plain View first, because the same reference is needed for the cast, for
        // the listener and for later removal.
        View view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'OnClick'");
        target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
        imageViewBackView = view;
        // The listener debounces rapid repeated clicks and then passes the clicked view to
        // target.OnClick.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        target.titleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'titleRightTv'", MyTextView.class);
        target.backName = finder.findRequiredViewAsType(source, R.id.back_name, "field 'backName'", MyTextView.class);
        target.productWindowBatchAllIcon = finder.findRequiredViewAsType(source, R.id.product_window_batch_all_icon, "field 'productWindowBatchAllIcon'", ImageView.class);
        // The local variable view is reused here, so imageViewBackView must already hold the
        // earlier view before this reassignment.
        view = finder.findRequiredView(source, R.id.tv_btn0, "field 'tvBtn0' and method 'OnClick'");
        target.tvBtn0 = finder.castView(view, R.id.tv_btn0, "field 'tvBtn0'", TextView.class);
        tvBtn0View = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        // tvBtn1 is only looked up and stored; no click handling is attached to it here.
        target.tvBtn1 = finder.findRequiredViewAsType(source, R.id.tv_btn1, "field 'tvBtn1'", TextView.class);
        target.rvProductwindow = finder.findRequiredViewAsType(source, R.id.rv_productwindow, "field 'rvProductwindow'", SoleRecyclerView.class);
        target.llBottomLayout = finder.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'llBottomLayout'", LinearLayout.class);
        target.customEmptyIv = finder.findRequiredViewAsType(source, R.id.custom_empty_iv, "field 'customEmptyIv'", ImageView.class);
        target.customEmptyTv1 = finder.findRequiredViewAsType(source, R.id.custom_empty_tv1, "field 'customEmptyTv1'", TextView.class);
        target.customEmptyTv2 = finder.findRequiredViewAsType(source, R.id.custom_empty_tv2, "field 'customEmptyTv2'", TextView.class);
        target.custom_empty_layout = finder.findRequiredViewAsType(source, R.id.custom_empty_layout, "field 'custom_empty_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind: target is nulled as the last step, so a repeat call
        // lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageViewBack = null;
        target.titleRightTv = null;
        target.backName = null;
        target.productWindowBatchAllIcon = null;
        target.tvBtn0 = null;
        target.tvBtn1 = null;
        target.rvProductwindow = null;
        target.llBottomLayout = null;
        target.customEmptyIv = null;
        target.customEmptyTv1 = null;
        target.customEmptyTv2 = null;
        target.custom_empty_layout = null;

        // Each saved view has its listener removed, because the anonymous listeners keep a
        // reference to target.
        imageViewBackView.setOnClickListener(null);
        imageViewBackView = null;
        tvBtn0View.setOnClickListener(null);
        tvBtn0View = null;

        // Clearing target last makes any later unbind call throw at the guard above.
        this.target = null;
    }
}
