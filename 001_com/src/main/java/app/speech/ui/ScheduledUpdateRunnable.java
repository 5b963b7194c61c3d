/*
 * When run, it reapplies the target's current position through updatePosition and then sets its
 * rate to 1.
 */
package app.speech.ui;

import com.meltara.speech.activity.SlidePageActivity;

/**
 * 延时执行的更新任务
 */
public class ScheduledUpdateRunnable implements Runnable {
    public final SlidePageActivity target;


    public ScheduledUpdateRunnable(SlidePageActivity target) {
        this.target = target;
    }


    @Override
    public void run() {
        target.updatePosition(target.getPosition());
        target.setRate(1);
    }
}
