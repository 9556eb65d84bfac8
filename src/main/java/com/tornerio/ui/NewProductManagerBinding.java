/*
 * Binds sixteen views of a NewProductManagerActivity into its fields and sends clicks on six of
 * them to the activity's OnClick: the back image, the share image and four bottom text buttons.
 * The constructor resolves each id against source and assigns the result straight onto target. The
 * six clickable views are also kept in private fields so unbind can remove their listeners after
 * nulling the activity's fields. A binding can be unbound once only; a repeated call throws.
 */
package com.tornerio.ui;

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

public class NewProductManagerBinding<T extends NewProductManagerActivity> implements Unbinder {
    protected T target;

    /**
     * These private view fields exist only for unbind. Each of these views holds a listener that
     * captures target, so unbind needs the view to remove that listener.
     */
    private View imageViewBackView;

    private View imgMoreView;

    private View tvBtn0View;

    private View tvBtn1View;

    private View tvBtn2View;

    private View tvBtn3View;

    /**
     * target is final because every anonymous listener below captures it. Every lookup is
     * required: a missing id or a view of the wrong class fails here, before the activity is used.
     */
    public NewProductManagerBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The lookup and the cast are separate steps because the same View is also stored and
        // given a listener. The quoted text names the field and the method in any failure message.
        view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'OnClick'");
        target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
        imageViewBackView = view;
        // DebouncingOnClickListener ignores a second click that arrives while the first is still
        // pending, so a quick double tap calls OnClick once. Passing v lets OnClick tell which of
        // the six views was tapped.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.titleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'titleRightTv'", MyTextView.class);
        // imgMore is bound from the imageview_share id. The field name and the id differ, so
        // search by id when tracing this view in the layout.
        view = finder.findRequiredView(source, R.id.imageview_share, "field 'imgMore' and method 'OnClick'");
        target.imgMore = finder.castView(view, R.id.imageview_share, "field 'imgMore'", ImageView.class);
        imgMoreView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.ll_right_img = finder.findRequiredViewAsType(source, R.id.ll_right_img, "field 'll_right_img'", LinearLayout.class);
        target.backName = finder.findRequiredViewAsType(source, R.id.back_name, "field 'backName'", MyTextView.class);
        target.rvNewproductmanager = finder.findRequiredViewAsType(source, R.id.rv_newproductmanager, "field 'rvNewproductmanager'", SoleRecyclerView.class);
        target.productBatchAllIcon = finder.findRequiredViewAsType(source, R.id.product_batch_all_icon, "field 'productBatchAllIcon'", ImageView.class);
        target.productInquirySelectAllTv = finder.findRequiredViewAsType(source, R.id.product_inquiry_select_all_tv, "field 'productInquirySelectAllTv'", TextView.class);
        target.productInquirySelectAllLayout = finder.findRequiredViewAsType(source, R.id.product_inquiry_select_all_layout, "field 'productInquirySelectAllLayout'", LinearLayout.class);
        // tv_btn0 through tv_btn3 all share the same OnClick. The handler gets the tapped TextView
        // and has to branch on its id.
        view = finder.findRequiredView(source, R.id.tv_btn0, "field 'tvBtn0' and method 'OnClick'");
        target.tvBtn0 = finder.castView(view, R.id.tv_btn0, "field 'tvBtn0'", TextView.class);
        tvBtn0View = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_btn1, "field 'tvBtn1' and method 'OnClick'");
        target.tvBtn1 = finder.castView(view, R.id.tv_btn1, "field 'tvBtn1'", TextView.class);
        tvBtn1View = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_btn2, "field 'tvBtn2' and method 'OnClick'");
        target.tvBtn2 = finder.castView(view, R.id.tv_btn2, "field 'tvBtn2'", TextView.class);
        tvBtn2View = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_btn3, "field 'tvBtn3' and method 'OnClick'");
        target.tvBtn3 = finder.castView(view, R.id.tv_btn3, "field 'tvBtn3'", TextView.class);
        tvBtn3View = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.llBottomLayout = finder.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'llBottomLayout'", LinearLayout.class);
        target.customEmptyTv1 = finder.findRequiredViewAsType(source, R.id.custom_empty_tv1, "field 'customEmptyTv1'", TextView.class);
        target.custom_empty_layout = finder.findRequiredViewAsType(source, R.id.custom_empty_layout, "field 'custom_empty_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeated call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.imageViewBack = null;
        target.titleRightTv = null;
        target.imgMore = null;
        target.ll_right_img = null;
        target.backName = null;
        target.rvNewproductmanager = null;
        target.productBatchAllIcon = null;
        target.productInquirySelectAllTv = null;
        target.productInquirySelectAllLayout = null;
        target.tvBtn0 = null;
        target.tvBtn1 = null;
        target.tvBtn2 = null;
        target.tvBtn3 = null;
        target.llBottomLayout = null;
        target.customEmptyTv1 = null;
        target.custom_empty_layout = null;

        // Each anonymous listener holds target. Setting it to null is what stops these views from
        // keeping the activity reachable once it is unbound.
        imageViewBackView.setOnClickListener(null);
        imageViewBackView = null;
        imgMoreView.setOnClickListener(null);
        imgMoreView = null;
        tvBtn0View.setOnClickListener(null);
        tvBtn0View = null;
        tvBtn1View.setOnClickListener(null);
        tvBtn1View = null;
        tvBtn2View.setOnClickListener(null);
        tvBtn2View = null;
        tvBtn3View.setOnClickListener(null);
        tvBtn3View = null;

        // This is cleared last so that any further unbind call is caught by the check at the top.
        this.target = null;
    }
}
