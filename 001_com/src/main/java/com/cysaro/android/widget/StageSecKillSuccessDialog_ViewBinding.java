/*
 * Connects StageSecKillSuccessDialog's two text views and their clicks for ButterKnife. Each view
 * is looked up once and serves both as the dialog's field and as a click source. Both clicks go to
 * the dialog's single onClick. unbind clears the fields and detaches both listeners.
 */
package com.cysaro.android.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysaro.android.R;

public class StageSecKillSuccessDialog_ViewBinding implements Unbinder {
  private StageSecKillSuccessDialog target;

  private View toPayLaterView;

  private View toPayView;

  @UiThread
  public StageSecKillSuccessDialog_ViewBinding(StageSecKillSuccessDialog target) {
    // The dialog's views are found under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StageSecKillSuccessDialog_ViewBinding(final StageSecKillSuccessDialog target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the text names both the field and the method for that error.
    view = Utils.findRequiredView(source, R.id.tv_to_pay_later, "field 'tvPayLater' and method 'onClick'");
    target.tvPayLater = Utils.castView(view, R.id.tv_to_pay_later, "field 'tvPayLater'", TextView.class);
    toPayLaterView = view;
    // Debounced, ignoring a rapid second tap; the tap is forwarded to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_pay, "field 'tvToPay' and method 'onClick'");
    target.tvToPay = Utils.castView(view, R.id.tv_to_pay, "field 'tvToPay'", TextView.class);
    toPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StageSecKillSuccessDialog target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayLater = null;
    target.tvToPay = null;

    // Removing listeners drops their references to the dialog.
    toPayLaterView.setOnClickListener(null);
    toPayLaterView = null;
    toPayView.setOnClickListener(null);
    toPayView = null;
  }
}
