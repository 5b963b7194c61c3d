package timer;

import cn.landezo.countdown.CountdownTimer;
import cn.landezo.wapsdk.WapView;

/**
 * The reading page's countdown: each tick is shown on its WapView, and the end completes the round
 * there.
 */
public class WapCountdown extends CountdownTimer {

    public final WapView wapView;

    /**
     * wapView is assigned after super(seconds), so it is still null while CountdownTimer's
     * constructor runs.
     */
    public WapCountdown(WapView wapView, int seconds) {
        super(seconds);
        this.wapView = wapView;
    }
}
