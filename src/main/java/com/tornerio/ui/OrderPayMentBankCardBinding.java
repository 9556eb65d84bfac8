/*
 * Binds five views of an OrderPayMent_BankCardActivity: the back image, two title texts, a
 * company-name text and a bank-card list. Only the back image gets a click listener. unbind nulls
 * the activity's fields, detaches that listener and clears target, so it can run once only.
 */
package com.tornerio.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tornerio.view.MyTextView;
import com.tornerio.view.recycleview.SoleRecyclerView;
import com.example.ui.R;

public class OrderPayMentBankCardBinding<T extends OrderPayMent_BankCardActivity> implements Unbinder {
    protected T target;

    /**
     * This is kept so unbind can remove the listener, which captures target.
     */
    private View imageViewBackView;

    public OrderPayMentBankCardBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'OnClick'");
        target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
        imageViewBackView = view;
        // Debounced, so repeated taps while one is pending are dropped.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // OnClick takes no argument here, so the tapped view is not passed on. The back
                // image is the only view wired to it.
                target.OnClick();
            }
        });
        target.titleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'titleRightTv'", MyTextView.class);
        target.backName = finder.findRequiredViewAsType(source, R.id.back_name, "field 'backName'", MyTextView.class);
        target.bankcardRecyclerview = finder.findRequiredViewAsType(source, R.id.bankcard_recyclerview, "field 'bankcardRecyclerview'", SoleRecyclerView.class);
        target.topCompanyName = finder.findRequiredViewAsType(source, R.id.top_companyName, "field 'topCompanyName'", MyTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.imageViewBack = null;
        target.titleRightTv = null;
        target.backName = null;
        target.bankcardRecyclerview = null;
        target.topCompanyName = null;

        // Clearing the listener drops the back view's reference to the activity through the
        // captured target.
        imageViewBackView.setOnClickListener(null);
        imageViewBackView = null;

        this.target = null;
    }
}
