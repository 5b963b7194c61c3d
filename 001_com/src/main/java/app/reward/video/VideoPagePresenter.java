/*
 * Drives a reward-video page for a countdown controller. start takes the ad state from the
 * callback, which must be a CountDownManager, wires the views and an audio listener, posts a
 * ProgressTask on a new DelayedTaskHandler(100L) and starts playback. Each progress tick redraws
 * the remaining seconds and reveals the skip view after skipShowTime seconds. Once the question
 * time is reached, a tick pauses playback, cancels the timer and shows an exclusion question
 * dialog; dismissing the dialog restarts playback and polling. Playback end and a type-2 skip both
 * run onVideoComplete and then finish the manager.
 */
package app.reward.video;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.dialog.DuplicatesExcludeDialog;
import app.dialog.DuplicatesExcludeQuestionDialog;
import app.helper.ActivityStack;
import app.helper.DelayedTaskHandler;
import app.helper.TextViewUtils2;

import com.meltara.speech.dialog.ExcludeQuestionDialog;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.countdown.CountDownManager;
import com.meltara.speech.countdown.CountDownTask;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestion;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;

import app.ad.AdState;

import java.util.Collections;

public class VideoPagePresenter implements CountDownTask
{
    public Activity activity;
    public SingleAdDetailResult adDetail;
    public TextView countdownView;
    public TextView skipView;
    public String countdownSuffix;
    public String countdownKeyword;
    public IVideoPlayer videoPlayer;
    public CheckBox checkBox;
    public int skipType;
    /**
     * Seeded from duplicatesExcludeQuestion.isShow() in the constructor; questionShown is set once
     * the dialog is triggered, so later ticks return early.
     */
    public boolean questionEnabled = false;
    public boolean questionShown = false;
    /**
     * Set from the moment the question pauses the video until the dialog is dismissed, so resume
     * does not restart playback behind the dialog.
     */
    public boolean pausedForQuestion = false;
    public int pageType;
    /**
     * Counted in whole seconds and compared with currentSecond using a strict greater-than.
     */
    public final int skipShowTime;
    /**
     * Set to null by stopTimer; start and onQuestionDismissed each install a fresh handler rather
     * than reusing the old one.
     */
    public DelayedTaskHandler timer;
    public IAudioListener audioListener;
    /**
     * Only set in start, so start must run before a skip click reaches onSkipClicked.
     */
    public AdState adState;

    public VideoPagePresenter(Activity activity, SingleAdDetailResult adDetail, TextView countdownView, TextView skipView,
                              CheckBox checkBox, String countdownSuffix, String countdownKeyword, int skipType, int skipShowTime, IVideoPlayer videoPlayer,
                              int pageType) {
        this.activity = activity;
        this.adDetail = adDetail;
        this.countdownView = countdownView;
        this.skipView = skipView;
        this.countdownSuffix = countdownSuffix;
        this.countdownKeyword = countdownKeyword;
        this.skipType = skipType;
        this.skipShowTime = skipShowTime;
        this.videoPlayer = videoPlayer;
        this.checkBox = checkBox;
        this.pageType = pageType;
        // Dereferences adDetail.duplicatesExcludeQuestion, so adDetail and its question must be
        // non-null at construction, even though updateProgress checks adDetail for null later.
        this.questionEnabled = adDetail.duplicatesExcludeQuestion.isShow();
    }

    @Override
    public void start(final Callback callback) {
        // The cast throws ClassCastException if the callback is not a CountDownManager.
        adState = ((CountDownManager) callback).adState;
        initViews(callback);
        timer = new DelayedTaskHandler(100L);
        timer.postTask(new ProgressTask(this));
        videoPlayer.play();
        EventTracker.trackEvent("videoapp_page_view", Collections.singletonMap("page_type", pageType));
    }

    /**
     * time is the raw player position, in the same units as getDuration.
     */
    public final void updateProgress(long time)
    {
        // Until the player reports a positive duration, the subtraction below would produce a
        // meaningless or negative count, so the tick does nothing.
        if (videoPlayer.getDuration() <= 0)
        {
            return;
        }
        // Integer division truncates: with a duration of 30000 and a time of 12500, currentSecond
        // is 12 and restSecond is 17 (17500 / 1000).
        int currentSecond = ((int) (time / 1000));
        int restSecond = ((int) ((videoPlayer.getDuration() - time) / 1000));
        TextViewUtils2.setHighlightText(countdownView, restSecond + countdownSuffix, countdownKeyword, "#FFE556");
        // With a skipShowTime of 5, the skip view appears only once currentSecond reaches 6.
        if (skipView.getVisibility() != View.VISIBLE && currentSecond > skipShowTime)
        {
            skipView.setVisibility(View.VISIBLE);
        }

        // The countdown and skip updates above still run when there is no activity or ad detail;
        // only the question logic is skipped.
        if (activity == null)
        {
            return;
        }

        if (adDetail == null)
        {
            return;
        }

        if (!questionEnabled || questionShown)
        {
            return;
        }

        if (time >= adDetail.duplicatesExcludeQuestion.getShowDuplicatesExcludeQuestionTime())
        {
            // Any Throwable thrown while building or showing the dialog is swallowed, so it never
            // escapes the progress task.
            try
            {
                // The timer is cancelled here, so no further ticks run while the dialog is up.
                if (adDetail.duplicatesExcludeQuestion.isShow())
                {
                    questionShown = true;
                    pausedForQuestion = true;
                    videoPlayer.pause();
                    stopTimer();
                }
                ExcludeQuestionDialog dialog;
                // A questionType of 1 selects DuplicatesExcludeQuestionDialog; any other value
                // selects DuplicatesExcludeDialog.
                if (adDetail.duplicatesExcludeQuestion.getQuestionType() == 1)
                {
                    Activity ctx = activity;
                    String logId = adDetail.logId;
                    String tagId = adDetail.tagId;
                    DuplicatesExcludeQuestion q = adDetail.duplicatesExcludeQuestion;
                    dialog = new DuplicatesExcludeQuestionDialog(ctx, logId, tagId, q);
                    // The dialog is not shown on an activity that is already finishing.
                    if (!ctx.isFinishing() && q.isShow())
                    {
                        dialog.show();
                    }
                }
                else
                {
                    Activity ctx = activity;
                    String logId = adDetail.logId;
                    String tagId = adDetail.tagId;
                    DuplicatesExcludeQuestion q = adDetail.duplicatesExcludeQuestion;
                    dialog = new DuplicatesExcludeDialog(ctx, logId, tagId, q);
                    if (!ctx.isFinishing() && q.isShow())
                    {
                        dialog.show();
                    }
                }
                dialog.setOnDismissListener(di -> onQuestionDismissed(di));
            }
            catch (Throwable ignored)
            {
            }
        }
    }

    /**
     * stopTimer nulled the old handler, so polling resumes on a new one.
     */
    public final void onQuestionDismissed(android.content.DialogInterface di) {
        videoPlayer.restart();
        pausedForQuestion = false;
        timer = new DelayedTaskHandler(100L);
        timer.postTask(new ProgressTask(this));
    }

    @Override
    public void resume() {
        if (!pausedForQuestion)
        {
            videoPlayer.restart();
        }
    }

    @Override
    public void pause() {
        videoPlayer.pause();
    }

    @Override
    public void stop() {
        stopTimer();
        videoPlayer.stop();
    }

    /**
     * Can be called repeatedly, because a null timer is skipped.
     */
    public final void stopTimer() {
        if (timer != null)
        {
            timer.cancelTask();
        }
        timer = null;
    }

    /**
     * Type 2 marks the ad as skipped, detaches the audio listener before stopping playback,
     * completes the page and finishes the manager. Any other type closes every activity in
     * ActivityStack instead. The event reports skiptype 0 for a type-2 skip and 1 otherwise.
     */
    public final void onSkipClicked(Callback callback, View v)
    {
        int skipTypeParam = 1;
        if (skipType == 2)
        {
            skipTypeParam = 0;
            adState.skipped = true;
            videoPlayer.setAudioListener(null);
            videoPlayer.stop();
            onVideoComplete();
            ((CountDownManager) callback).finish();
        }
        else
        {
            ActivityStack.ActivityStackHolder.instance.closeAllActivities();
        }
        EventTracker.trackEvent("videoapp_skip_click", Collections.singletonMap("skiptype", skipTypeParam));
    }

    public void initViews(Callback callback) {
        checkBox.setVisibility(View.VISIBLE);
        countdownView.setVisibility(View.VISIBLE);
        skipView.setVisibility(View.GONE);

        // A skipType other than 1 or 2 leaves the skip label empty.
        String skipText = "";
        if (skipType == 1)
        {
            skipText = " | 关闭";
        }
        else if (skipType == 2)
        {
            skipText = " | 跳过";
        }
        skipView.setText(skipText);

        skipView.setOnClickListener(v -> onSkipClicked(callback, v));

        // Natural playback end follows the same completion path as a type-2 skip.
        audioListener = new IAudioListener() {
            @Override
            public void playReady() {}

            @Override
            public void playEnd(int result) {
                onVideoComplete();
                ((CountDownManager) callback).finish();
            }
        };

        videoPlayer.setAudioListener(audioListener);
    }

    /**
     * The skip view becomes GONE, while the countdown and checkbox become INVISIBLE and keep their
     * layout space.
     */
    public void onVideoComplete() {
        videoPlayer.removeAudioListener(audioListener);
        stopTimer();
        EventTracker.trackEvent("video_complete", Collections.singletonMap("page_type", pageType));
        skipView.setVisibility(View.GONE);
        countdownView.setVisibility(View.INVISIBLE);
        checkBox.setVisibility(View.INVISIBLE);
    }
}
