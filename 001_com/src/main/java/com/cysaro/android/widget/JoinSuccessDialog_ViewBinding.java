/*
 * Wires a JoinSuccessDialog to its views. The constructor looks up two TextViews and three
 * clickable views in a source view and stores the TextViews in the dialog's public fields. It
 * routes each click to the dialog's onClick. The clickable views are kept in fields so unbind can
 * remove their listeners. unbind works once; a second call throws IllegalStateException.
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

public class JoinSuccessDialog_ViewBinding implements Unbinder {
  private JoinSuccessDialog target;

  private View view7f080210;

  private View view7f0809d0;

  private View view7f0809af;

  @UiThread
  public JoinSuccessDialog_ViewBinding(JoinSuccessDialog target) {
    // With no source given, the dialog window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinSuccessDialog_ViewBinding(final JoinSuccessDialog target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, if the id is missing or the view is not a TextView.
    target.tvJoinDate = Utils.findRequiredViewAsType(source, R.id.tv_join_date, "field 'tvJoinDate'", TextView.class);
    target.tvJoinNum = Utils.findRequiredViewAsType(source, R.id.tv_join_num, "field 'tvJoinNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view7f080210 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join_record, "method 'onClick'");
    view7f0809d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_continue_join, "method 'onClick'");
    view7f0809af = view;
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
    JoinSuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.tvJoinDate = null;
    target.tvJoinNum = null;

    view7f080210.setOnClickListener(null);
    view7f080210 = null;
    view7f0809d0.setOnClickListener(null);
    view7f0809d0 = null;
    view7f0809af.setOnClickListener(null);
    view7f0809af = null;
  }
}
