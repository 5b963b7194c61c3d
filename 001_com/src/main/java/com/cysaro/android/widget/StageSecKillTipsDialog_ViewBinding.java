/*
 * Attaches StageSecKillTipsDialog's quit and continue clicks for ButterKnife. Both clicks route to
 * the dialog's onClick, which tells them apart by id. No fields are bound. Each clicked view is
 * kept only so unbind can detach its listener later.
 */
package com.cysaro.android.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysaro.android.R;

public class StageSecKillTipsDialog_ViewBinding implements Unbinder {
  private StageSecKillTipsDialog target;

  private View toBeQuiteView;

  private View toBeContinueView;

  @UiThread
  public StageSecKillTipsDialog_ViewBinding(StageSecKillTipsDialog target) {
    // Looks up views under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StageSecKillTipsDialog_ViewBinding(final StageSecKillTipsDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the text names the target method in that error.
    view = Utils.findRequiredView(source, R.id.tv_to_be_quite, "method 'onClick'");
    toBeQuiteView = view;
    // Debounced listener that drops a rapid second tap and forwards the tap to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_be_continue, "method 'onClick'");
    toBeContinueView = view;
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
    StageSecKillTipsDialog target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Detaching each listener drops its reference to the dialog.
    toBeQuiteView.setOnClickListener(null);
    toBeQuiteView = null;
    toBeContinueView.setOnClickListener(null);
    toBeContinueView = null;
  }
}
