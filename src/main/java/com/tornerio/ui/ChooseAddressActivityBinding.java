/*
 * Looks up five views of a ChooseAddressActivity by resource id and stores them in its fields. On
 * unbind it clears those fields so the activity no longer holds the views. No listeners are
 * attached, so the constructor only assigns fields.
 */
package com.tornerio.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.ui.R;

public class ChooseAddressActivityBinding<T extends ChooseAddressActivity> implements Unbinder {
  protected T target;

  public ChooseAddressActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRvAddress = finder.findRequiredViewAsType(source, R.id.rv_address, "field 'mRvAddress'", RecyclerView.class);
    target.mLlChooseProvince = finder.findRequiredViewAsType(source, R.id.ll_choose_province, "field 'mLlChooseProvince'", LinearLayout.class);
    target.mLlChooseArea = finder.findRequiredViewAsType(source, R.id.ll_choose_area, "field 'mLlChooseArea'", LinearLayout.class);
    target.mTvChooseProvince = finder.findRequiredViewAsType(source, R.id.tv_choose_province, "field 'mTvChooseProvince'", TextView.class);
    target.mTvChooseArea = finder.findRequiredViewAsType(source, R.id.tv_choose_area, "field 'mTvChooseArea'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The field is read into a local first, so a second call to unbind fails here with a clear
    // message instead of partway through clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvAddress = null;
    target.mLlChooseProvince = null;
    target.mLlChooseArea = null;
    target.mTvChooseProvince = null;
    target.mTvChooseArea = null;

    this.target = null;
  }
}
