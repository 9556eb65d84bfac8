/*
 * Wires thirteen views of a NewAutoCompanyTsjyActivity layout into the activity's fields and sends
 * clicks on seven of them to the activity's single OnClick(View): the back image, three
 * SoleImageView views and three upload text views. The work has two phases. The constructor
 * resolves ids through the Finder against source, installs debouncing listeners and keeps each
 * clickable view in a private field. unbind nulls the activity fields, then uses those private
 * fields to remove the listeners. The target reference is the state that marks a live binding, and
 * a second unbind throws.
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

public class NewAutoCompanyTsjyBinding<T extends NewAutoCompanyTsjyActivity> implements Unbinder {
  protected T target;

  private View imageViewBackView;

  private View leftImgView;

  private View contentImgView;

  private View rightImgView;

  private View leftTvUploadnewView;

  private View contentTvUploadnewView;

  private View rightTvUploadnewView;

  /**
   * target must be final so the anonymous listeners below can capture it; one OnClick receives
   * clicks from all seven views, told apart only by the View argument.
   */
  public NewAutoCompanyTsjyBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'OnClick'");
    target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
    imageViewBackView = view;
    // DebouncingOnClickListener forwards to doClick but drops clicks that arrive before its
    // re-enable task has run on the main thread, so a rapid double tap reaches OnClick once.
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
    // content_img and right_img repeat the leftImg pattern: the raw view is looked up first, then
    // cast to SoleImageView, and castView throws if the view has another type.
    view = finder.findRequiredView(source, R.id.content_img, "field 'contentImg' and method 'OnClick'");
    target.contentImg = finder.castView(view, R.id.content_img, "field 'contentImg'", SoleImageView.class);
    contentImgView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.contentImgLayout = finder.findRequiredViewAsType(source, R.id.content_img_layout, "field 'contentImgLayout'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'OnClick'");
    target.rightImg = finder.castView(view, R.id.right_img, "field 'rightImg'", SoleImageView.class);
    rightImgView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rightImgLayout = finder.findRequiredViewAsType(source, R.id.right_img_layout, "field 'rightImgLayout'", RelativeLayout.class);
    target.tvNewqutocompanyTitle = finder.findRequiredViewAsType(source, R.id.tv_newqutocompany_title, "field 'tvNewqutocompanyTitle'", MyTextView.class);
    // The three upload text views use the ids left_, content_ and right_tv_uploadnew; each gets
    // its own saved View field so unbind can detach all three.
    view = finder.findRequiredView(source, R.id.left_tv_uploadnew, "field 'leftTvUploadnew' and method 'OnClick'");
    target.leftTvUploadnew = finder.castView(view, R.id.left_tv_uploadnew, "field 'leftTvUploadnew'", MyTextView.class);
    leftTvUploadnewView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.content_tv_uploadnew, "field 'contentTvUploadnew' and method 'OnClick'");
    target.contentTvUploadnew = finder.castView(view, R.id.content_tv_uploadnew, "field 'contentTvUploadnew'", MyTextView.class);
    contentTvUploadnewView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_tv_uploadnew, "field 'rightTvUploadnew' and method 'OnClick'");
    target.rightTvUploadnew = finder.castView(view, R.id.right_tv_uploadnew, "field 'rightTvUploadnew'", MyTextView.class);
    rightTvUploadnewView = view;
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
    // Guards against a double unbind: after the first call target is null, so a second call fails
    // here instead of dereferencing the private View fields, which are also null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewBack = null;
    target.titleRightTv = null;
    target.backName = null;
    target.leftImg = null;
    target.leftImgLinear = null;
    target.contentImg = null;
    target.contentImgLayout = null;
    target.rightImg = null;
    target.rightImgLayout = null;
    target.tvNewqutocompanyTitle = null;
    target.leftTvUploadnew = null;
    target.contentTvUploadnew = null;
    target.rightTvUploadnew = null;

    // Listeners are removed only after the target's fields are cleared, through the private
    // copies, because target.leftImg and the rest are already null at this point.
    imageViewBackView.setOnClickListener(null);
    imageViewBackView = null;
    leftImgView.setOnClickListener(null);
    leftImgView = null;
    contentImgView.setOnClickListener(null);
    contentImgView = null;
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    leftTvUploadnewView.setOnClickListener(null);
    leftTvUploadnewView = null;
    contentTvUploadnewView.setOnClickListener(null);
    contentTvUploadnewView = null;
    rightTvUploadnewView.setOnClickListener(null);
    rightTvUploadnewView = null;

    this.target = null;
  }
}
