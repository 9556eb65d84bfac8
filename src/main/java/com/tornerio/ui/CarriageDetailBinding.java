/*
 * Looks up three views of an AcceptCarriageDetailActivity by id on construction and writes them
 * into its fields. No click listeners are attached, so unbind only nulls those fields.
 */
package com.tornerio.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tornerio.view.MyTextView;
import com.example.ui.R;

public class CarriageDetailBinding<T extends AcceptCarriageDetailActivity> implements Unbinder {
    protected T target;

    public CarriageDetailBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mIvBack = finder.findRequiredViewAsType(source, R.id.imageView_back, "field 'mIvBack'", ImageView.class);
        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.back_name, "field 'mTvTitle'", MyTextView.class);
        target.mRvCarriageDetail = finder.findRequiredViewAsType(source, R.id.rv_carriage_detail, "field 'mRvCarriageDetail'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target serves as the live flag. After one unbind it is null, so a second call throws
        // instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mIvBack = null;
        target.mTvTitle = null;
        target.mRvCarriageDetail = null;

        this.target = null;
    }
}
