package android.taobao.windvane.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for WindVane's (Alibaba's web container) navigation bar base: a view with its refresh
 * (a) and navigation action (b) hooks.
 */
public abstract class AbstractNaviBar extends LinearLayout {

    public AbstractNaviBar(Context context) {
        super(context);
    }

    public abstract void a();

    public abstract void b();
}
