/*
 * Binds seven views of a NewAutoCompanyQfActivity layout into the activity's fields and sends
 * clicks on three of them to the activity's OnClick method. The constructor looks up each id
 * through the Finder against source and stores the typed view on the target. For each clickable
 * view it also keeps the raw View here, so unbind can detach its listener later. unbind reverses
 * both steps and works only once per instance.
 */
package com.tornerio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tornerio.view.MyTextView;
import com.tornerio.view.SoleImageView;
import com.example.ui.R;

/**
 * The bound fields are written directly on T, so they must stay non-private and in this package;
 * renaming one in the activity means changing it here too.
 */
public class NewAutoCompanyQfBinding<T extends NewAutoCompanyQfActivity> implements Unbinder {
  protected T target;

  private View imageViewBackView;

  private View leftImgView;

  private View tvUploadNewView;

  public NewAutoCompanyQfBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when source has no view with this id, and the description string
    // ends up in that error; assignments and listeners made before a failing lookup stay in place.
    view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'OnClick'");
    target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
    imageViewBackView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.titleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'titleRightTv'", MyTextView.class);
    target.backName = finder.findRequiredViewAsType(source, R.id.back_name, "field 'backName'", MyTextView.class);
    view = finder.findRequiredView(source, R.id.left_img, "field 'leftImg' and method 'OnClick'");
    target.leftImg = finder.castView(view, R.id.left_img, "field 'leftImg'", SoleImageView.class);
    leftImgView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.leftImgLinear = finder.findRequiredViewAsType(source, R.id.left_img_linear, "field 'leftImgLinear'", RelativeLayout.class);
    target.tvTopTitle = finder.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", MyTextView.class);
    view = finder.findRequiredView(source, R.id.left_tv_uploadnew, "field 'tvUploadNew' and method 'OnClick'");
    target.tvUploadNew = finder.castView(view, R.id.left_tv_uploadnew, "field 'tvUploadNew'", MyTextView.class);
    tvUploadNewView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewBack = null;
    target.titleRightTv = null;
    target.backName = null;
    target.leftImg = null;
    target.leftImgLinear = null;
    target.tvTopTitle = null;
    target.tvUploadNew = null;

    // Listeners are cleared through the saved View fields because the target's fields were nulled
    // above; removing them also drops each anonymous listener's captured reference to target.
    imageViewBackView.setOnClickListener(null);
    imageViewBackView = null;
    leftImgView.setOnClickListener(null);
    leftImgView = null;
    tvUploadNewView.setOnClickListener(null);
    tvUploadNewView = null;

    this.target = null;
  }
}
