/*
 * Attaches StageSecKillFailDialog's continue click for ButterKnife. No fields are filled, because
 * the dialog declares none to bind. The clicked view is kept only so unbind can detach its
 * listener later.
 */
package com.cysaro.android.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysaro.android.R;

public class StageSecKillFailDialog_ViewBinding implements Unbinder {
  private StageSecKillFailDialog target;

  private View toBeContinueView;

  @UiThread
  public StageSecKillFailDialog_ViewBinding(StageSecKillFailDialog target) {
    // Searches the dialog window's decor view for the layout's views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StageSecKillFailDialog_ViewBinding(final StageSecKillFailDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id.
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
    StageSecKillFailDialog target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Detaching drops the listener's reference to the dialog.
    toBeContinueView.setOnClickListener(null);
    toBeContinueView = null;
  }
}
