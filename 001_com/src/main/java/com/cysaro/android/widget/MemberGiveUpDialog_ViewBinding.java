/*
 * Attaches the three MemberGiveUpDialog buttons to the dialog's onClick and keeps each view so
 * unbind can remove its listener. No view fields are assigned on the dialog. unbind works once; a
 * second call throws IllegalStateException.
 */
package com.cysaro.android.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysaro.android.R;

public class MemberGiveUpDialog_ViewBinding implements Unbinder {
  private MemberGiveUpDialog target;

  private View view7f080210;

  private View view7f080a26;

  private View view7f080a28;

  @UiThread
  public MemberGiveUpDialog_ViewBinding(MemberGiveUpDialog target) {
    // Searches the dialog window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberGiveUpDialog_ViewBinding(final MemberGiveUpDialog target, View source) {
    this.target = target;

    View view;
    // Throws if a required id is missing from the source view; each listener forwards the clicked
    // view to onClick.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view7f080210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_buy, "method 'onClick'");
    view7f080a26 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_give_up, "method 'onClick'");
    view7f080a28 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes a repeated unbind fail at the check above.
    target = null;

    view7f080210.setOnClickListener(null);
    view7f080210 = null;
    view7f080a26.setOnClickListener(null);
    view7f080a26 = null;
    view7f080a28.setOnClickListener(null);
    view7f080a28 = null;
  }
}
