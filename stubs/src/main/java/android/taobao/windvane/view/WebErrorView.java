package android.taobao.windvane.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for WindVane's (Alibaba's web container) error view: a line saying the page failed to load.
 */
public class WebErrorView extends FrameLayout {

    public WebErrorView(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText("网页加载失败");
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
