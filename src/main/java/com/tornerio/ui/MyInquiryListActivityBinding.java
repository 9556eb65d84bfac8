/*
 * Connects the inquiry list screen's views to fields of the target activity, including the
 * SoleRecyclerView and the top inquiry count text, and sends back-image clicks to the activity's
 * no-argument onClick(). unbind() clears those fields, detaches the back listener and drops the
 * target; a second call throws IllegalStateException.
 */
package com.tornerio.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tornerio.view.MyTextView;
import com.tornerio.view.recycleview.SoleRecyclerView;
import com.example.ui.R;

public class MyInquiryListActivityBinding<T extends MyInquiryListActivity> implements Unbinder {
  protected T target;

  // Kept so unbind() can detach its click listener.
  private View backView;

  public MyInquiryListActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is dropped because onClick here takes no arguments; the debouncing
        // listener still ignores repeat taps until it re-enables.
        target.onClick();
      }
    });
    target.titleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'titleRightTv'", MyTextView.class);
    target.backName = finder.findRequiredViewAsType(source, R.id.back_name, "field 'backName'", MyTextView.class);
    target.myinquiryRecyclerview = finder.findRequiredViewAsType(source, R.id.myinquiry_recyclerview, "field 'myinquiryRecyclerview'", SoleRecyclerView.class);
    target.topInquiryNumberTv = finder.findRequiredViewAsType(source, R.id.top_inquiry_number_tv, "field 'topInquiryNumberTv'", MyTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewBack = null;
    target.titleRightTv = null;
    target.backName = null;
    target.myinquiryRecyclerview = null;
    target.topInquiryNumberTv = null;

    // Without this step, the listener, which captures target, would stay on the back view.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
