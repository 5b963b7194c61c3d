/*
 * Plays one voice clip while animating a view into place, as a countdown task that advances only
 * after both the clip and the entrance animation have ended, or after a 20-second timeout. start
 * attaches the audio listener, posts the timeout, plays the clip and drops the view with a bounce,
 * after which ShowChildrenListener runs the child animation. Both completion paths call
 * finishPage. pause, resume and stop act on the audio, the current animator and the pending
 * timeout together.
 */
package voice.pages;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

import java.util.concurrent.atomic.AtomicBoolean;

import app.helper.DimensionUtils;
import com.meltara.speech.countdown.CountDownManager;
import com.meltara.speech.countdown.CountDownTask;

public class VoiceAnimPage implements CountDownTask {

    public View view;
    public Runnable timeoutTask;
    public Handler handler;
    private final int TIMEOUT = 20000;
    public String audioPath;
    public IAudioStrategy audioStrategy;

    public CountDownTask.Callback callback;

    public AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * Holds the drop animation, then the child animation set once ShowChildrenListener replaces
     * it, so pause, resume and stop reach whichever one is running.
     */
    public Animator animator;

    public VoiceAnimPage(Activity activity, View anim, ViewGroup container, IAudioStrategy audioStrategy, String audioPath) {
        this.activity = activity;
        this.view = anim;
        this.audioStrategy = audioStrategy;
        this.audioPath = audioPath;
        this.container = container;
    }

    public Activity activity;
    public ViewGroup container;

    @Override
    public void start(CountDownTask.Callback task) {
        view.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT > 24) {
            view.setScaleX(1.2f);
            view.setScaleY(1.2f);
        }
        view.setAlpha(1f);
        // A no-argument Handler binds to the calling thread's Looper, so start must run on a
        // thread that has one.
        handler = new Handler();
        callback = task;
        audioStrategy.setAudioListener(new IAudioListener() {
            @Override
            public void playReady() {
            }

            @Override
            public void playEnd(int time) {
                finishPage();
            }
        });
        scheduleTimeout();
        audioStrategy.play(audioPath);
        float currentY = view.getTranslationY();
        animator = ObjectAnimator.ofFloat(view, "translationY",
                currentY, currentY + DimensionUtils.dpToPx(60.0F));
        animator.setDuration(500);
        animator.setInterpolator(new BounceInterpolator());
        animator.addListener(new ShowChildrenListener(this));
        animator.start();
    }

    @Override
    public void pause() {
        audioStrategy.pause();
        if (animator != null) {
            animator.pause();
        }
        // Posts a timeout only when none is pending, so pausing after start keeps the original
        // deadline rather than extending it.
        scheduleTimeout();
    }

    public final void scheduleTimeout() {
        if (timeoutTask == null) {
            timeoutTask = () -> onTimeout();
            handler.postDelayed(timeoutTask, TIMEOUT);
        }
    }

    /**
     * Presets the flag so the single finishPage call below passes the gate and advances even if
     * neither the audio nor the animation has finished.
     */
    private void onTimeout() {
        finished.set(true);
        finishPage();
    }

    // 第一次调用只做标记，第二次调用（音频和动画都结束，或超时）才进入下一步
    public final void finishPage() {
        if (finished.getAndSet(true)) {
            handler.removeCallbacks(timeoutTask);
            ((CountDownManager) callback).next();
            finished.set(false);
        }
    }

    @Override
    public void resume() {
        audioStrategy.replay();
        if(animator!=null) {
            animator.resume();
        }
        // Resuming restarts the full 20-second window from now by dropping the pending timeout
        // first.
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
        scheduleTimeout();
    }

    @Override
    public void stop() {
        // The audio listener is removed before stopping, and the animator listeners before cancel,
        // so neither stop nor cancel can trigger finishPage and advance a stopped page.
        audioStrategy.setAudioListener(null);
        audioStrategy.stop();
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }
}
