/*
 * Binds eight views of a PSIMActivity: the title bar, a list, a select-all icon, update and delete
 * buttons and a ViewStub for the empty state. Clicks on the back image and both buttons go to the
 * activity's onClick with the tapped view. Those three views are also stored privately so unbind
 * can detach their listeners after nulling target's fields. target is set to null last, so a
 * second unbind throws.
 */
package com.tornerio.ui;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tornerio.view.MyTextView;
import com.tornerio.view.recycleview.SoleRecyclerView;
import com.example.ui.R;

public class PsimBinding<T extends PSIMActivity> implements Unbinder {
    protected T target;

    /**
     * These three fields are held only for unbind. Each view's listener captures target and must
     * be removed.
     */
    private View imageViewBackView;

    private View psimUpdateBtnView;

    private View psimDeleteBtnView;

    /**
     * target is final because the three anonymous listeners capture it. Every id here is required,
     * so a missing view fails at construction.
     */
    public PsimBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
        target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
        imageViewBackView = view;
        // DebouncingOnClickListener ignores a repeat tap that arrives while an earlier one is
        // pending. onClick then has to branch on v's id across back, update and delete.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.titleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'titleRightTv'", MyTextView.class);
        target.backName = finder.findRequiredViewAsType(source, R.id.back_name, "field 'backName'", MyTextView.class);
        target.psim_rv = finder.findRequiredViewAsType(source, R.id.psim_rv, "field 'psim_rv'", SoleRecyclerView.class);
        // This select-all icon gets no listener from this binding.
        target.psim_select_all_iv = finder.findRequiredViewAsType(source, R.id.psim_batch_all_icon, "field 'psim_select_all_iv'", ImageView.class);
        // The update and delete buttons are bound from the psim_tv_btn1 and psim_tv_btn2 ids. The
        // field names and the ids differ.
        view = finder.findRequiredView(source, R.id.psim_tv_btn1, "field 'psim_update_btn' and method 'onClick'");
        target.psim_update_btn = finder.castView(view, R.id.psim_tv_btn1, "field 'psim_update_btn'", TextView.class);
        psimUpdateBtnView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.psim_tv_btn2, "field 'psim_delete_btn' and method 'onClick'");
        target.psim_delete_btn = finder.castView(view, R.id.psim_tv_btn2, "field 'psim_delete_btn'", TextView.class);
        psimDeleteBtnView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This is bound as a ViewStub, not an inflated layout. The activity must inflate it before
        // use.
        target.custom_empty_layout = finder.findRequiredViewAsType(source, R.id.custom_empty_layout, "field 'custom_empty_layout'", ViewStub.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means bindings were already cleared, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.imageViewBack = null;
        target.titleRightTv = null;
        target.backName = null;
        target.psim_rv = null;
        target.psim_select_all_iv = null;
        target.psim_update_btn = null;
        target.psim_delete_btn = null;
        target.custom_empty_layout = null;

        // Listeners are set to null so these views no longer hold the activity through the
        // captured target.
        imageViewBackView.setOnClickListener(null);
        imageViewBackView = null;
        psimUpdateBtnView.setOnClickListener(null);
        psimUpdateBtnView = null;
        psimDeleteBtnView.setOnClickListener(null);
        psimDeleteBtnView = null;

        this.target = null;
    }
}
