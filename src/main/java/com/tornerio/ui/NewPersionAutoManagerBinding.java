/*
 * Connects fifteen views of a NewPersionAutoManagerActivity layout to the activity's fields and
 * forwards clicks on six of them to the activity's OnClick(View). Several rows pair a type label
 * with a clickable container, such as tvNewpersionSfzType with llNewpersionSfz, and only the
 * container gets a listener. The constructor resolves and installs everything from source via the
 * Finder. unbind then clears the fields and detaches the six listeners through the View references
 * kept here, and it must not be called twice.
 */
package com.tornerio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tornerio.view.MyTextView;
import com.example.ui.R;

/**
 * T is bounded by the activity type so the field assignments type-check; the bound fields
 * therefore have to stay visible to this package.
 */
public class NewPersionAutoManagerBinding<T extends NewPersionAutoManagerActivity> implements Unbinder {
  protected T target;

  private View imageViewBackView;

  private View rlNewpersionZzLayoutView;

  private View llNewpersionSfzView;

  private View llNewpersionQysqsView;

  private View llNewpersionTsjyView;

  private View tvBtnUpdateView;

  /**
   * Lookups run in the order written and stop at the first missing or mistyped id with an
   * exception. Fields assigned and listeners attached before that point stay on a target that
   * never receives an Unbinder.
   */
  public NewPersionAutoManagerBinding(final T target, Finder finder, Object source) {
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
    target.tvNewpersionZzType = finder.findRequiredViewAsType(source, R.id.tv_newpersion_zz_type, "field 'tvNewpersionZzType'", MyTextView.class);
    // Unlike its neighbours, tvNewpersionZzTitle is cast to a plain TextView, so the activity
    // field must be TextView or a supertype rather than MyTextView.
    target.tvNewpersionZzTitle = finder.findRequiredViewAsType(source, R.id.tv_newpersion_zz_title, "field 'tvNewpersionZzTitle'", TextView.class);
    // Here the whole rl_newpersion_zz_layout container is the click source, typed as
    // RelativeLayout, while the rows below use LinearLayout containers; OnClick receives the
    // container, not the label inside it.
    view = finder.findRequiredView(source, R.id.rl_newpersion_zz_layout, "field 'rlNewpersionZzLayout' and method 'OnClick'");
    target.rlNewpersionZzLayout = finder.castView(view, R.id.rl_newpersion_zz_layout, "field 'rlNewpersionZzLayout'", RelativeLayout.class);
    rlNewpersionZzLayoutView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvNewpersionSfzType = finder.findRequiredViewAsType(source, R.id.tv_newpersion_sfz_type, "field 'tvNewpersionSfzType'", MyTextView.class);
    view = finder.findRequiredView(source, R.id.ll_newpersion_sfz, "field 'llNewpersionSfz' and method 'OnClick'");
    target.llNewpersionSfz = finder.castView(view, R.id.ll_newpersion_sfz, "field 'llNewpersionSfz'", LinearLayout.class);
    llNewpersionSfzView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvNewpersionQysqsType = finder.findRequiredViewAsType(source, R.id.tv_newpersion_qysqs_type, "field 'tvNewpersionQysqsType'", MyTextView.class);
    view = finder.findRequiredView(source, R.id.ll_newpersion_qysqs, "field 'llNewpersionQysqs' and method 'OnClick'");
    target.llNewpersionQysqs = finder.castView(view, R.id.ll_newpersion_qysqs, "field 'llNewpersionQysqs'", LinearLayout.class);
    llNewpersionQysqsView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvNewpersionTsjyType = finder.findRequiredViewAsType(source, R.id.tv_newpersion_tsjy_type, "field 'tvNewpersionTsjyType'", MyTextView.class);
    view = finder.findRequiredView(source, R.id.ll_newpersion_tsjy, "field 'llNewpersionTsjy' and method 'OnClick'");
    target.llNewpersionTsjy = finder.castView(view, R.id.ll_newpersion_tsjy, "field 'llNewpersionTsjy'", LinearLayout.class);
    llNewpersionTsjyView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tv_btn_update is the only clickable text view in this layout; the two text views after it
    // are bound without listeners, so they have no saved View field.
    view = finder.findRequiredView(source, R.id.tv_btn_update, "field 'tvBtnUpdate' and method 'OnClick'");
    target.tvBtnUpdate = finder.castView(view, R.id.tv_btn_update, "field 'tvBtnUpdate'", MyTextView.class);
    tvBtnUpdateView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvRemark = finder.findRequiredViewAsType(source, R.id.tv_Remark, "field 'tvRemark'", MyTextView.class);
    target.tvMessageContent = finder.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tvMessageContent'", MyTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; throwing here keeps the second call from reaching
    // the already-nulled View fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewBack = null;
    target.titleRightTv = null;
    target.backName = null;
    target.tvNewpersionZzType = null;
    target.tvNewpersionZzTitle = null;
    target.rlNewpersionZzLayout = null;
    target.tvNewpersionSfzType = null;
    target.llNewpersionSfz = null;
    target.tvNewpersionQysqsType = null;
    target.llNewpersionQysqs = null;
    target.tvNewpersionTsjyType = null;
    target.llNewpersionTsjy = null;
    target.tvBtnUpdate = null;
    target.tvRemark = null;
    target.tvMessageContent = null;

    // The six listeners are cleared through the private View copies, since the target's fields
    // were nulled above; this also releases each anonymous listener's captured target.
    imageViewBackView.setOnClickListener(null);
    imageViewBackView = null;
    rlNewpersionZzLayoutView.setOnClickListener(null);
    rlNewpersionZzLayoutView = null;
    llNewpersionSfzView.setOnClickListener(null);
    llNewpersionSfzView = null;
    llNewpersionQysqsView.setOnClickListener(null);
    llNewpersionQysqsView = null;
    llNewpersionTsjyView.setOnClickListener(null);
    llNewpersionTsjyView = null;
    tvBtnUpdateView.setOnClickListener(null);
    tvBtnUpdateView = null;

    this.target = null;
  }
}
