/*
 * Connects PaymentDialog's views and its close click for ButterKnife. ButterKnife.bind on the
 * dialog resolves this class by name and fills the dialog's public fields. unbind later clears
 * them.
 */
package com.cysaro.android.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysaro.android.R;

public class PaymentDialog_ViewBinding implements Unbinder {
  private PaymentDialog target;

  private View ivDialogCloseView;

  @UiThread
  public PaymentDialog_ViewBinding(PaymentDialog target) {
    // A dialog's views live under its window's decor view, so that is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentDialog_ViewBinding(final PaymentDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the view is absent from the layout; the quoted text names the field in that error.
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvToPay = Utils.findRequiredViewAsType(source, R.id.tv_to_pay, "field 'tvToPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_dialog_close, "field 'ivDialogClose' and method 'onClick'");
    target.ivDialogClose = Utils.castView(view, R.id.iv_dialog_close, "field 'ivDialogClose'", ImageView.class);
    ivDialogCloseView = view;
    // Debounced, so a second rapid tap is ignored before the first is handled; taps go to
    // PaymentDialog.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerPayment = Utils.findRequiredViewAsType(source, R.id.recycler_payment, "field 'recyclerPayment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentDialog target = this.target;
    // A second unbind call fails here rather than clearing nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayMoney = null;
    target.tvToPay = null;
    target.ivDialogClose = null;
    target.recyclerPayment = null;

    // Removes the click listener, which holds the dialog, before dropping the view.
    ivDialogCloseView.setOnClickListener(null);
    ivDialogCloseView = null;
  }
}
