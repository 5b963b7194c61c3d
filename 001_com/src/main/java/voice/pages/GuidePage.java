/*
 * Runs the new-user voice guide as one step of the countdown chain. It decides whether a guide is
 * shown, hands control on to the next task at once, and then plays up to three narrated steps
 * (start, first, second), swapping their views as each clip ends. Each clip's URL is a bundled
 * asset unless the page config asks for the server URL from the ad detail, and an empty URL ends
 * the chain at that step. The voice image's speech callbacks and the skip button both call
 * hideAllViews, which stops the audio and removes its listener so no further step starts.
 */
package voice.pages;

import android.text.TextUtils;
import android.view.View;

import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import app.helper.RetainViews;
import com.meltara.speech.countdown.CountDownManager;
import com.meltara.speech.countdown.CountDownTask;

public class GuidePage implements CountDownTask {
    public View startGuideView;//开启引导视图
    public View firstStepView;//第一步引导视图
    public View secondStepView;//第2步引导视图
    public View startGuideHand;//开启手
    public View firstStepHand;//第一步手
    public View firstStepTip;//第一步提示
    public View secondStepHand;//第2步开启手
    public View secondStepTip;//第2步提示
    public View skipButton;//跳过按钮
    public View closeView;
    /**
     * When true, start plays the start-guide clip before the first step; when false, the first
     * step may play directly.
     */
    public boolean showStartGuide;

    public final IAudioStrategy audioStrategy;
    public SingleAdDetailResult adDetail;
    public XlxVoiceCustomVoiceImage voiceImage;
    /**
     * Forces the guide to run even when the config does not enable showNewUserGuide.
     */
    public boolean skipGuide;
    public PageConfig pageConfig;//展示配置

    /**
     * The argument order puts secondStepTip before secondStepHand, unlike the field order, so
     * callers must pass these two views in this order.
     */
    public GuidePage(boolean showStartGuide, boolean skipGuide, RetainViews retainViews,
                     View startGuideView,
                     View firstStepView,
                     View secondStepView,
                     View startGuideHand,
                     View firstStepHand,
                     View firstStepTip,
                     View secondStepTip,
                     View secondStepHand,
                     View skipButton,
                     View closeView,
                     XlxVoiceCustomVoiceImage voiceImage,
                     IAudioStrategy audioStrategy,
                     SingleAdDetailResult adDetail,
                     PageConfig pageConfig) {

        this.startGuideView = startGuideView;
        this.firstStepView = firstStepView;
        this.secondStepView = secondStepView;
        this.startGuideHand = startGuideHand;
        this.firstStepHand = firstStepHand;
        this.firstStepTip = firstStepTip;
        this.secondStepTip = secondStepTip;
        this.secondStepHand = secondStepHand;
        this.skipButton = skipButton;
        this.closeView = closeView;
        this.audioStrategy = audioStrategy;
        this.adDetail = adDetail;
        this.voiceImage = voiceImage;
        this.showStartGuide = showStartGuide;
        this.skipGuide = skipGuide;
        this.pageConfig = pageConfig;
    }

    /**
     * The callback must be a CountDownManager, because it is cast both to read the shared state
     * and to call next.
     */
    @Override
    public void start(CountDownTask.Callback task) {
        CountDownManager countDownManager = (CountDownManager) task;

        // Config from the shared countdown state replaces the one given to the constructor, but a
        // null state config keeps the constructor value.
        PageConfig pageConfig = countDownManager.state.pageConfig;
        if (pageConfig != null) {
            this.pageConfig = pageConfig;
        }
        // Clears any guide left visible and detaches the audio listener before anything is
        // decided.
        hideAllViews();
        // Advances without a guide unless skipGuide is set or the config enables showNewUserGuide.
        // For example, skipGuide false with a null config advances at once, while skipGuide true
        // continues even with no config, which is why every later config read checks for null.
        if (!skipGuide && (this.pageConfig == null || !this.pageConfig.spotVoice.showNewUserGuide)) {
            countDownManager.next();
            return;
        }
        // Skipping only hides and silences the guide; it does not call next, because start has
        // already advanced the chain.
        skipButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                hideAllViews();
            }
        });
        // Speech from the voice image takes priority over the guide: starting to speak hides every
        // guide view and stops guide audio, and after speaking ends the second-step tip can come
        // back.
        voiceImage.listeners.add(new XlxVoiceCustomVoiceImage.VoiceListener() {
            @Override
            public void stop() {

            }

            @Override
            public void onSpeakEnd() {
                hideAllViews();
                // Checks pageConfig for null first, like start().
                if (GuidePage.this.pageConfig != null && GuidePage.this.pageConfig.spotVoice.showNewUserGuide) {
                    secondStepTip.setVisibility(View.VISIBLE);
                }
            }

            // The other guide views were already hidden when speech started, so only the tip needs
            // clearing here.
            @Override
            public void onSpeaking() {
                //删除二步提示
                secondStepTip.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSpeakStart() {
                hideAllViews();
            }
        });
        // With the start guide on, the first step is reached only through GuideStartListener when
        // the start clip ends; without it, the first step plays at once only when noviceGuidance
        // is 1.
        if (showStartGuide) {
            String startGuideUrl = "asset:///guide_start_audio.mp3";
            // Switches to the server-provided start clip. If that value is empty, the check below
            // skips the whole guide: no views are shown and no listener is attached.
            if (this.pageConfig != null && this.pageConfig.useServiceGuideStartAudio) {
                startGuideUrl = adDetail.startGuideAudio;
            }
            if (!TextUtils.isEmpty(startGuideUrl)) {
                startGuideView.setVisibility(View.VISIBLE);
                startGuideHand.setVisibility(View.VISIBLE);
                audioStrategy.play(startGuideUrl);

                // GuideStartListener calls playFirstStepGuide when this clip ends, chaining the
                // start step to the first step.
                audioStrategy.setAudioListener(new GuideStartListener(this));
            }

        } else {
            if (this.pageConfig != null && this.pageConfig.noviceGuidance == 1)
                playFirstStepGuide();
        }
        // Advances the countdown chain whether or not a guide is playing, so the guide runs
        // alongside the tasks that follow.
        countDownManager.next();
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    /**
     * Detaches the audio listener before stopping, so stopping cannot start the next guide step.
     */
    public void hideAllViews() {
        audioStrategy.setAudioListener(null);
        audioStrategy.stop();
        startGuideView.setVisibility(View.INVISIBLE);
        firstStepView.setVisibility(View.INVISIBLE);
        secondStepView.setVisibility(View.INVISIBLE);
        startGuideHand.setVisibility(View.INVISIBLE);
        firstStepHand.setVisibility(View.INVISIBLE);
        firstStepTip.setVisibility(View.INVISIBLE);
        secondStepHand.setVisibility(View.INVISIBLE);
        secondStepTip.setVisibility(View.INVISIBLE);
        skipButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the first-step view, hand and tip in place of the start views and plays the first-step
     * clip; when it ends, the anonymous listener below swaps in the second step.
     */
    public final void playFirstStepGuide() {
        String firstStepUrl = "asset:///guide_first_step_audio.mp3";
        // Uses the same asset-or-server choice as the start clip; an empty server URL means no
        // first step and therefore no second step.
        if (this.pageConfig != null && this.pageConfig.useServiceGuideFirstStepAudio) {
            firstStepUrl = adDetail.firstStepGuideAudio;
        }
        if (!TextUtils.isEmpty(firstStepUrl)) {
            startGuideView.setVisibility(View.INVISIBLE);
            startGuideHand.setVisibility(View.INVISIBLE);
            firstStepView.setVisibility(View.VISIBLE);
            firstStepHand.setVisibility(View.VISIBLE);
            firstStepTip.setVisibility(View.VISIBLE);
            audioStrategy.play(firstStepUrl);
            audioStrategy.setAudioListener(new IAudioListener() {
                @Override
                public void playReady() {

                }

                @Override
                public void playEnd(int time) {
                    String secondStepUrl = "asset:///guide_second_step_audio.mp3";
                    if (pageConfig != null && pageConfig.useServiceGuideSecondStepAudio) {
                        secondStepUrl = adDetail.secondStepGuideAudio;
                    }
                    // An empty second-step URL leaves the first-step views on screen and ends the
                    // chain there.
                    if (!TextUtils.isEmpty(secondStepUrl)) {
                        firstStepView.setVisibility(View.INVISIBLE);
                        secondStepView.setVisibility(View.VISIBLE);
                        secondStepTip.setVisibility(View.VISIBLE);
                        firstStepTip.setVisibility(View.INVISIBLE);
                        secondStepHand.setVisibility(View.VISIBLE);
                        audioStrategy.play(secondStepUrl);
                        // The second-step clip gets its own listener bound to this page, replacing
                        // the first-step listener.
                        audioStrategy.setAudioListener(new GuideSecondStepListener(GuidePage.this));
                    }
                }
            });

        }
    }
}
