/*
 * Binds seventeen views of a NewProductATopRenewActivity layout to its fields and sends clicks on
 * eight of them to the activity's OnClick(View): the back image, four tv_atop_keyboad_time views,
 * two platform views and tv_bottom_to_top. The EditText tvAtopKeyboad and the renew and money text
 * views are bound without listeners. The constructor fills the fields from source through the
 * Finder and keeps the eight clickable views privately. unbind clears the seventeen fields, then
 * detaches the eight listeners, and throws if the binding was already cleared.
 */
package com.tornerio.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tornerio.view.MyTextView;
import com.tornerio.view.SoleImageView;
import com.example.ui.R;

/**
 * Each private View field below mirrors one clickable target field and exists only so unbind can
 * still reach the view after the target field is nulled.
 */
public class NewProductATopRenewBinding<T extends NewProductATopRenewActivity> implements Unbinder {
  protected T target;

  private View imageViewBackView;

  private View tvAtopKeyboadTimeView;

  private View tvAtopKeyboadTime1View;

  private View tvAtopKeyboadTime2View;

  private View tvAtopKeyboadTime3View;

  private View tvAtopKeyboadPlatformView;

  private View tvAtopKeyboadPlatform1View;

  private View tvBottomToTopView;

  /**
   * The layout must contain every id listed here; findRequiredView and findRequiredViewAsType
   * throw when an id is absent, naming the field from the description string, and any field or
   * listener set before that point stays in place.
   */
  public NewProductATopRenewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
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
    // tv_atop_keyboad is bound as an EditText even though its id starts with tv_, so the activity
    // field must be EditText or a supertype.
    target.tvAtopKeyboad = finder.findRequiredViewAsType(source, R.id.tv_atop_keyboad, "field 'tvAtopKeyboad'", EditText.class);
    // The time and platform views use the two-step form, findRequiredView then castView, because
    // the raw View is needed both for the listener and for the saved field; castView throws if the
    // view is not a MyTextView.
    view = finder.findRequiredView(source, R.id.tv_atop_keyboad_time, "field 'tvAtopKeyboadTime' and method 'OnClick'");
    target.tvAtopKeyboadTime = finder.castView(view, R.id.tv_atop_keyboad_time, "field 'tvAtopKeyboadTime'", MyTextView.class);
    tvAtopKeyboadTimeView = view;
    // DebouncingOnClickListener drops a click arriving before its re-enable task runs on the main
    // thread, so a quick double tap on tv_atop_keyboad_time calls OnClick once; all eight sources
    // share that one handler, told apart only by the View passed in.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_atop_keyboad_time1, "field 'tvAtopKeyboadTime1' and method 'OnClick'");
    target.tvAtopKeyboadTime1 = finder.castView(view, R.id.tv_atop_keyboad_time1, "field 'tvAtopKeyboadTime1'", MyTextView.class);
    tvAtopKeyboadTime1View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_atop_keyboad_time2, "field 'tvAtopKeyboadTime2' and method 'OnClick'");
    target.tvAtopKeyboadTime2 = finder.castView(view, R.id.tv_atop_keyboad_time2, "field 'tvAtopKeyboadTime2'", MyTextView.class);
    tvAtopKeyboadTime2View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_atop_keyboad_time3, "field 'tvAtopKeyboadTime3' and method 'OnClick'");
    target.tvAtopKeyboadTime3 = finder.castView(view, R.id.tv_atop_keyboad_time3, "field 'tvAtopKeyboadTime3'", MyTextView.class);
    tvAtopKeyboadTime3View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_atop_keyboad_platform, "field 'tvAtopKeyboadPlatform' and method 'OnClick'");
    target.tvAtopKeyboadPlatform = finder.castView(view, R.id.tv_atop_keyboad_platform, "field 'tvAtopKeyboadPlatform'", MyTextView.class);
    tvAtopKeyboadPlatformView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_atop_keyboad_platform1, "field 'tvAtopKeyboadPlatform1' and method 'OnClick'");
    target.tvAtopKeyboadPlatform1 = finder.castView(view, R.id.tv_atop_keyboad_platform1, "field 'tvAtopKeyboadPlatform1'", MyTextView.class);
    tvAtopKeyboadPlatform1View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // ivLeftRenew through tvBottomAllmoney use the one-step findRequiredViewAsType, which does the
    // lookup and the type check together, since none of them needs a listener.
    target.ivLeftRenew = finder.findRequiredViewAsType(source, R.id.iv_left_renew, "field 'ivLeftRenew'", SoleImageView.class);
    target.tvRenew0 = finder.findRequiredViewAsType(source, R.id.tv_renew_0, "field 'tvRenew0'", MyTextView.class);
    target.tvRenew1 = finder.findRequiredViewAsType(source, R.id.tv_renew_1, "field 'tvRenew1'", MyTextView.class);
    target.tvRenew2 = finder.findRequiredViewAsType(source, R.id.tv_renew_2, "field 'tvRenew2'", MyTextView.class);
    target.tvBottomMoney = finder.findRequiredViewAsType(source, R.id.tv_bottom_money, "field 'tvBottomMoney'", MyTextView.class);
    target.tvBottomAllmoney = finder.findRequiredViewAsType(source, R.id.tv_bottom_allmoney, "field 'tvBottomAllmoney'", MyTextView.class);
    view = finder.findRequiredView(source, R.id.tv_bottom_to_top, "field 'tvBottomToTop' and method 'OnClick'");
    target.tvBottomToTop = finder.castView(view, R.id.tv_bottom_to_top, "field 'tvBottomToTop'", MyTextView.class);
    tvBottomToTopView = view;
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
    // target doubles as the bound flag: it is set in the constructor and nulled at the end of
    // unbind, so a second unbind throws IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewBack = null;
    target.titleRightTv = null;
    target.backName = null;
    target.tvAtopKeyboad = null;
    target.tvAtopKeyboadTime = null;
    target.tvAtopKeyboadTime1 = null;
    target.tvAtopKeyboadTime2 = null;
    target.tvAtopKeyboadTime3 = null;
    target.tvAtopKeyboadPlatform = null;
    target.tvAtopKeyboadPlatform1 = null;
    target.ivLeftRenew = null;
    target.tvRenew0 = null;
    target.tvRenew1 = null;
    target.tvRenew2 = null;
    target.tvBottomMoney = null;
    target.tvBottomAllmoney = null;
    target.tvBottomToTop = null;

    // Listener removal comes after the target fields are cleared and uses the private copies;
    // dropping the listeners also ends each anonymous listener's reference to target, so a view no
    // longer holds the activity through its listener.
    imageViewBackView.setOnClickListener(null);
    imageViewBackView = null;
    tvAtopKeyboadTimeView.setOnClickListener(null);
    tvAtopKeyboadTimeView = null;
    tvAtopKeyboadTime1View.setOnClickListener(null);
    tvAtopKeyboadTime1View = null;
    tvAtopKeyboadTime2View.setOnClickListener(null);
    tvAtopKeyboadTime2View = null;
    tvAtopKeyboadTime3View.setOnClickListener(null);
    tvAtopKeyboadTime3View = null;
    tvAtopKeyboadPlatformView.setOnClickListener(null);
    tvAtopKeyboadPlatformView = null;
    tvAtopKeyboadPlatform1View.setOnClickListener(null);
    tvAtopKeyboadPlatform1View = null;
    tvBottomToTopView.setOnClickListener(null);
    tvBottomToTopView = null;

    this.target = null;
  }
}
