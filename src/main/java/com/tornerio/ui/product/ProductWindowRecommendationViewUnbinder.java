/*
 * Binds a ProductWindowRecommendationActivity's view fields to its layout and undoes the binding
 * on request. The constructor finds each view by id in source, casts it and stores it in target's
 * package-visible field. A missing id stops construction with the Finder's error. The back image,
 * tv_btn0 and tv_btn1 each get a debouncing click listener. All three forward to target.OnClick,
 * whose switch on view id picks the action. unbind nulls every stored field, removes the three
 * listeners and clears target, so a second call throws.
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
public class ProductWindowRecommendationViewUnbinder<T extends ProductWindowRecommendationActivity> implements Unbinder {

    /**
     * Holds the activity from construction until unbind; null afterwards marks the bindings as
     * cleared.
     */
    protected T target;
    /**
     * Views that carry click listeners, kept so unbind can detach them. Plain bound views need no
     * such copy.
     */
    private View imageViewBackView;
    private View tvBtn0View;
    private View tvBtn1View;

    public ProductWindowRecommendationViewUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        // Found as a plain View because the same reference serves the cast, the listener and the
        // saved field.
        View view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'OnClick'");
        target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
        imageViewBackView = view;
        // Each click passes the clicked view to target.OnClick after Butter Knife's debouncing
        // drops rapid repeats.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        target.titleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'titleRightTv'", MyTextView.class);
        target.backName = finder.findRequiredViewAsType(source, R.id.back_name, "field 'backName'", MyTextView.class);
        target.rvProductwindow = finder.findRequiredViewAsType(source, R.id.rv_productwindow, "field 'rvProductwindow'", SoleRecyclerView.class);
        target.productWindowBatchAllIcon = finder.findRequiredViewAsType(source, R.id.product_window_batch_all_icon, "field 'productWindowBatchAllIcon'", ImageView.class);
        // view is reassigned here, so the previous view must already be saved in its field before
        // this line.
        view = finder.findRequiredView(source, R.id.tv_btn0, "field 'tvBtn0' and method 'OnClick'");
        target.tvBtn0 = finder.castView(view, R.id.tv_btn0, "field 'tvBtn0'", TextView.class);
        tvBtn0View = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        // tv_btn1 gets the same listener as the other two buttons; OnClick separates them by id.
        view = finder.findRequiredView(source, R.id.tv_btn1, "field 'tvBtn1' and method 'OnClick'");
        target.tvBtn1 = finder.castView(view, R.id.tv_btn1, "field 'tvBtn1'", TextView.class);
        tvBtn1View = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        // The remaining views are only looked up and stored, with no listeners.
        target.llBottomLayout = finder.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'llBottomLayout'", LinearLayout.class);
        target.customEmptyTv1 = finder.findRequiredViewAsType(source, R.id.custom_empty_tv1, "field 'customEmptyTv1'", TextView.class);
        target.customEmptyTv2 = finder.findRequiredViewAsType(source, R.id.custom_empty_tv2, "field 'customEmptyTv2'", TextView.class);
        target.custom_empty_layout = finder.findRequiredViewAsType(source, R.id.custom_empty_layout, "field 'custom_empty_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Because target is nulled last, any repeat call fails here before touching the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageViewBack = null;
        target.titleRightTv = null;
        target.backName = null;
        target.rvProductwindow = null;
        target.productWindowBatchAllIcon = null;
        target.tvBtn0 = null;
        target.tvBtn1 = null;
        target.llBottomLayout = null;
        target.customEmptyTv1 = null;
        target.customEmptyTv2 = null;
        target.custom_empty_layout = null;

        // The listeners capture target, so removing them stops the views from keeping the activity
        // reachable.
        imageViewBackView.setOnClickListener(null);
        imageViewBackView = null;
        tvBtn0View.setOnClickListener(null);
        tvBtn0View = null;
        tvBtn1View.setOnClickListener(null);
        tvBtn1View = null;

        // Cleared last, after every step that reads target's fields or the saved views.
        this.target = null;
    }
}
