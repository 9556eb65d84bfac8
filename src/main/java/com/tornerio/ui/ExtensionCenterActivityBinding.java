/*
 * Binds an ExtensionCenterActivity's back image, two text views and a list into its fields. Only
 * the back image gets a debouncing click listener, which calls the target's OnClick. unbind nulls
 * the fields, removes that one listener and drops the target; calling it twice throws.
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

public class ExtensionCenterActivityBinding<T extends ExtensionCenterActivity> implements Unbinder {
  protected T target;

  private View backView;

  public ExtensionCenterActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view is kept in backView as well as the target field, because unbind nulls the field
    // before it removes the listener.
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
    // Required: a layout without extension_recyclerview makes the constructor throw.
    target.extensionRecyclerview = finder.findRequiredViewAsType(source, R.id.extension_recyclerview, "field 'extensionRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewBack = null;
    target.titleRightTv = null;
    target.backName = null;
    target.extensionRecyclerview = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
