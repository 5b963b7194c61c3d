/*
 * Connects RechargeConfirmDialog's phone-number view and its three clickable controls for
 * ButterKnife. All three clicks route to the single onClick, which tells them apart by view id.
 * The binder keeps each clicked view so unbind can detach its listener. unbind also clears the
 * bound field.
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

public class RechargeConfirmDialog_ViewBinding implements Unbinder {
  private RechargeConfirmDialog target;

  private View toRechargeView;

  private View cancelView;

  private View closeView;

  @UiThread
  public RechargeConfirmDialog_ViewBinding(RechargeConfirmDialog target) {
    // Searches the dialog window's decor view, where the inflated layout lives.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeConfirmDialog_ViewBinding(final RechargeConfirmDialog target, View source) {
    this.target = target;

    View view;
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    // These controls have no field in the dialog; the view is kept here only so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.tv_to_recharge, "method 'onClick'");
    toRechargeView = view;
    // Each listener is debounced, dropping a rapid second tap, and calls onClick with the tapped
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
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
    RechargeConfirmDialog target = this.target;
    // Unbinding twice throws instead of acting on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneNum = null;

    // Listeners are removed first so the views no longer hold the dialog.
    toRechargeView.setOnClickListener(null);
    toRechargeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
