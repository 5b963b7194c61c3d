/*
 * Plain holder for two widgets, the gesture guide and the imitation toast view, so they can be
 * stored and reached together.
 */
package app.helper;

import com.meltara.speech.voicereadsdk.ui.widget.GestureGuideView;
import com.meltara.speech.voicereadsdk.ui.widget.ImitateToastView;

public class RetainViews {
    // 用一个对象，存放手势滑动的控件
    public GestureGuideView gestureGuide;
    // 用一个对象，存放提示弹窗
    public ImitateToastView imitateToast;
}
