/*
 * Detects vertical drags on the browse page by comparing each MOVE event with the event before it.
 * When vertical movement dominates and is larger than the system touch slop, it notifies the
 * activity, may show the slide guide, and hides both tip views. On UP it notifies the activity
 * unless the page is in state 1. The last position is stored after every event, so DOWN sets the
 * baseline, and returning false lets the view still handle each touch.
 */
package app.speech.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;

/**
 * 浏览网页时的触摸监听
 */
public class BrowseTouchListener implements View.OnTouchListener {
    /**
     * 界面
     */
    public final SpeechVoiceBrowseWebViewActivity activity;
    public ViewConfiguration touchConfig;
    public float lastX;
    public float lastY;


    public BrowseTouchListener(SpeechVoiceBrowseWebViewActivity activity) {
        this.activity = activity;
        touchConfig = ViewConfiguration.get(activity);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {

            // Distances are measured from the previous event, not from the start of the gesture.
            // For example, y going from 100 to 130 while x moves 5 gives dY 30 > dX 5, which
            // counts only if 30 exceeds the touch slop.
            float dY = Math.abs(lastY - event.getY());
            float dX = Math.abs(lastX - event.getX());
            boolean xmlPage = dY > dX;
            //纵向滑动且超过系统的滑动阈值
            if (xmlPage && dY > touchConfig.getScaledTouchSlop()) {
                activity.onVerticalScroll();
                // The guide is shown only when the page config flag is 1, no guide has been shown
                // yet, and the page is in state 1.
                if (1 == activity.pageConfig.isShowSlideGuide() && 0 == activity.slideGuideCount
                        && activity.pageState.isInState(1)) {
                    activity.showSlideGuide();
                }
                activity.firstTipView.setVisibility(View.GONE);
                activity.secondTipView.setVisibility(View.GONE);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!activity.pageState.isInState(1)) {
                activity.onTouchReleased();
            }
        }
        lastX = event.getX();
        lastY = event.getY();
        return false;
    }
}
