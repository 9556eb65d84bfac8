/*
 * Connects the views of the supply chain more screen to fields of the target activity and sends
 * clicks on seven views to its OnClick(View): six RelativeLayout rows plus the back image. Each
 * clickable view is also stored in a private field so that unbind() can later remove its listener.
 * unbind() nulls every target field, detaches the seven listeners and drops the target; it may run
 * only once.
 */
package com.tornerio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tornerio.view.MyTextView;
import com.example.ui.R;

public class MySupplyChainMoreActivityBinding<T extends MySupplyChainMoreActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind() clears it.
   */
  protected T target;

  // Views with click listeners, kept so unbind() can detach them.
  private View thirdView;

  private View secondView;

  private View firstView;

  private View first2View;

  private View thread2View;

  private View second2View;

  private View backView;

  /**
   * Views are looked up in the order written. A missing id or wrong class makes the Finder throw
   * IllegalStateException at that point, leaving listeners on the views bound before it and none
   * after.
   */
  public MySupplyChainMoreActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.rl_third, "field 'rlThird' and method 'OnClick'");
    target.rlThird = finder.castView(view, R.id.rl_third, "field 'rlThird'", RelativeLayout.class);
    thirdView = view;
    // Each listener captures target, which is why the constructor parameter is final and why
    // unbind() must detach it.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven views share OnClick(View), so the view passed in is the only thing that tells
        // them apart; adding a clickable view here means the activity must handle it there too.
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_second, "field 'rlSecond' and method 'OnClick'");
    target.rlSecond = finder.castView(view, R.id.rl_second, "field 'rlSecond'", RelativeLayout.class);
    secondView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_first, "field 'rlFirst' and method 'OnClick'");
    target.rlFirst = finder.castView(view, R.id.rl_first, "field 'rlFirst'", RelativeLayout.class);
    firstView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // llRl is bound without a listener, so unbind() only needs to clear its field.
    target.llRl = finder.findRequiredViewAsType(source, R.id.ll_rl, "field 'llRl'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.rl_first2, "field 'rlFirst2' and method 'OnClick'");
    target.rlFirst2 = finder.castView(view, R.id.rl_first2, "field 'rlFirst2'", RelativeLayout.class);
    first2View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_thread2, "field 'rlThread2' and method 'OnClick'");
    target.rlThread2 = finder.castView(view, R.id.rl_thread2, "field 'rlThread2'", RelativeLayout.class);
    thread2View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_second2, "field 'rlSecond2' and method 'OnClick'");
    target.rlSecond2 = finder.castView(view, R.id.rl_second2, "field 'rlSecond2'", RelativeLayout.class);
    second2View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.llRl2 = finder.findRequiredViewAsType(source, R.id.ll_rl2, "field 'llRl2'", LinearLayout.class);
    // The back image is bound last of the clickable views but goes to the same OnClick.
    view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'OnClick'");
    target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.titleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'titleRightTv'", MyTextView.class);
    target.backName = finder.findRequiredViewAsType(source, R.id.back_name, "field 'backName'", MyTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is null only after an earlier unbind(), so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlThird = null;
    target.rlSecond = null;
    target.rlFirst = null;
    target.llRl = null;
    target.rlFirst2 = null;
    target.rlThread2 = null;
    target.rlSecond2 = null;
    target.llRl2 = null;
    target.imageViewBack = null;
    target.titleRightTv = null;
    target.backName = null;

    // Every stored view is non-null at this point, because the constructor either sets all seven
    // or throws before any binding object exists.
    thirdView.setOnClickListener(null);
    thirdView = null;
    secondView.setOnClickListener(null);
    secondView = null;
    firstView.setOnClickListener(null);
    firstView = null;
    first2View.setOnClickListener(null);
    first2View = null;
    thread2View.setOnClickListener(null);
    thread2View = null;
    second2View.setOnClickListener(null);
    second2View = null;
    backView.setOnClickListener(null);
    backView = null;

    // Cleared last so the guard above rejects any later call.
    this.target = null;
  }
}
