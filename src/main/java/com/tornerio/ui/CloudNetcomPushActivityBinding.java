/*
 * Binds the views of a CloudNetcomPushActivity by resource id into its fields. Clicks on the back
 * image and the bottom button go to its OnClick method through debouncing listeners. The two
 * clickable views are also kept in private fields, because unbind needs them to remove the
 * listeners after the target's own fields are cleared. Construction must come before unbind, and
 * unbind may run only once.
 */
package com.tornerio.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tornerio.view.MyTextView;
import com.example.ui.R;

public class CloudNetcomPushActivityBinding<T extends CloudNetcomPushActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View bottomButtonView;

  public CloudNetcomPushActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view reports both uses.
    // The raw View is kept before casting because the listener is set on it.
    view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'OnClick'");
    target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.titleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'titleRightTv'", MyTextView.class);
    target.backName = finder.findRequiredViewAsType(source, R.id.back_name, "field 'backName'", MyTextView.class);
    view = finder.findRequiredView(source, R.id.tv_bottom_btn, "field 'tvBottomBtn' and method 'OnClick'");
    target.tvBottomBtn = finder.castView(view, R.id.tv_bottom_btn, "field 'tvBottomBtn'", MyTextView.class);
    bottomButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.cloudRecyclerview = finder.findRequiredViewAsType(source, R.id.cloud_recyclerview, "field 'cloudRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewBack = null;
    target.titleRightTv = null;
    target.backName = null;
    target.tvBottomBtn = null;
    target.cloudRecyclerview = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // target.
    backView.setOnClickListener(null);
    backView = null;
    bottomButtonView.setOnClickListener(null);
    bottomButtonView = null;

    this.target = null;
  }
}
