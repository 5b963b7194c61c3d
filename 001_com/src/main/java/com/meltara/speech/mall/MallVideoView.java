/*
 * A full-screen product-video page hosted by SpeechVoiceTiktokMallIntroduceActivity that shares
 * the activity's IVideoPlayer and DelayedTaskHandler. startPlayback posts a task, which its own
 * comment calls polling. That task reads the player position and steps the overlay state from 0 up
 * to 3 after 5, 6 and 9 seconds. It also shows the skip button and the countdown, and near the end
 * of the video it either jumps to a landing page or stops the countdown. jumpToLanding saves the
 * current video frame to the cache directory and opens one of three landing activities, chosen by
 * page type. adDetail must be set before startPlayback, jumpToLanding or any buy click runs,
 * because all of them read it.
 */
package com.meltara.speech.mall;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertGoodsInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceTiktokMallBottomPopupLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceTiktokMallIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceTiktokMallLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceTiktokMallPopupLandingActivity;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceNotesLayout;

import app.voice.api.ReportApi;

import f5.IntroduceFloatAnimatorListener;
import f5.PromotionSlideListener;
import f5.IntroduceBounceListener;
import f5.IntroduceFadeListener;

import java.io.File;
import java.math.BigDecimal;

import app.helper.AppLauncher;
import app.helper.DelayedTaskHandler;
import app.helper.FileIoUtils;
import app.helper.ToastUtil2;

public class MallVideoView extends FrameLayout {
    /**
     * The host activity. It supplies the player, the task handler, positionOffset and fromReplay,
     * and it starts the landing activities.
     */
    public SpeechVoiceTiktokMallIntroduceActivity activity;

    /**
     * The activity's own player, so mute, pause and position here act on the same playback the
     * activity sees.
     */
    public IVideoPlayer player;
    /**
     * The activity's task handler. cancelTask on it stops the playback task, and the skip,
     * end-of-video and auto-close paths all call it.
     */
    public DelayedTaskHandler pageHelper;
    /**
     * Holds advertGoods and logId. It is never assigned in this class, so the caller must set it.
     */
    public SingleAdDetailResult adDetail;

    public ImageView posterView;

    public XlxVoiceNotesLayout notesLayout;
    public AspectRatioFrameLayout ratioFrame;
    public TextureView playerTextureView;
    public CheckBox muteCheckBox;

    public View countDownLayout;
    public TextView tvSkip;
    public TextView tvCountDown;
    public View countDownDivider;

    // 浮层动画阶段：0 初始，1 推广信息，2 购买按钮高亮，3 商品介绍浮层
    public int state = 0;
    /**
     * The overlay animation most recently started by the playback task. Each state change replaces
     * it.
     */
    public ValueAnimator animator;

    public TextView goodsDesc;

    public ImageView goodsLogo;
    public TextView goodsName;
    public TextView goodsName2;
    public TextView goodsPromotion;
    public View layoutPromotion;
    public View layoutIntroduce;
    public TextView goodsIntroduce;
    public View introduceBg;

    public Group featureGroup;
    public View adIconAnim;
    public View layoutTrolley;
    public TextView trolleyTip;
    public TextView trolleySubTip;

    public View layoutBuy;
    public TextView tvBuy;

    // 商品详情
    public View layoutIntroduce3;
    public ImageView goodsLogo3;
    public TextView tvGoodsName3;
    public TextView tvGoodsIntroduce3;
    public TextView tvBuy3;

    public MallVideoView(@NonNull SpeechVoiceTiktokMallIntroduceActivity context, @Nullable AttributeSet attrs) {
        this(context, null, 0);
    }

    /**
     * The player and task handler are fetched from the activity before inflation. The layout is
     * inflated straight into this view, which then fills its parent.
     */
    public MallVideoView(@NonNull SpeechVoiceTiktokMallIntroduceActivity context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        activity = context;

        player = activity.getVideoPlayer();
        pageHelper = activity.getTaskHandler();

        LayoutInflater.from(context).inflate(R.layout.xlx_voice_activity_video_mall, this, true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        initViews();
    }

    private void onMuteChanged(CompoundButton cb, boolean isChecked) {
        // Checked means muted. The checkbox state maps directly to the device mute on the shared
        // player.
        player.setDeviceMuted(isChecked);
    }

    /**
     * Uses INVISIBLE rather than GONE, so each view keeps its space in the layout while hidden.
     */
    public final void hideAllViews() {
        countDownLayout.setVisibility(View.INVISIBLE);
        adIconAnim.setVisibility(View.INVISIBLE);
        notesLayout.setVisibility(View.INVISIBLE);
        muteCheckBox.setVisibility(View.INVISIBLE);
        introduceBg.setVisibility(View.INVISIBLE);
        layoutPromotion.setVisibility(View.INVISIBLE);
        layoutIntroduce.setVisibility(View.INVISIBLE);
        layoutTrolley.setVisibility(INVISIBLE);
        goodsName.setVisibility(View.INVISIBLE);
        goodsDesc.setVisibility(View.INVISIBLE);
        layoutIntroduce3.setVisibility(INVISIBLE);
    }

    public final void initViews() {
        posterView = findViewById(R.id.xlx_voice_iv_poster);

        countDownLayout = findViewById(R.id.xlx_voice_layout_count_down);
        notesLayout = findViewById(R.id.xlx_voice_notes);

        playerTextureView = findViewById(R.id.xlx_voice_player_view);
        ratioFrame = findViewById(R.id.xlx_voice_ratio_frame);

        muteCheckBox = findViewById(R.id.xlx_voice_cb_mute);
        // This listener also fires when startPlayback sets the checkbox from player.isMute(),
        // which writes the same mute value back to the player.
        muteCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onMuteChanged(buttonView,isChecked));

        goodsDesc = findViewById(R.id.xlx_voice_tv_goods_desc);
        goodsLogo = findViewById(R.id.xlx_voice_iv_goods_logo);
        goodsName = findViewById(R.id.xlx_voice_tv_goods_name);
        goodsName2 = findViewById(R.id.xlx_voice_tv_goods_name2);
        goodsPromotion = findViewById(R.id.xlx_voice_tv_goods_promotion);
        layoutPromotion = findViewById(R.id.xlx_voice_layout_promotion);
        layoutIntroduce = findViewById(R.id.xlx_voice_layout_introduce);
        goodsIntroduce = findViewById(R.id.xlx_voice_tv_goods_introduce);
        featureGroup = findViewById(R.id.xlx_voice_gp_feature);
        introduceBg = findViewById(R.id.xlx_voice_iv_google_introduce_bg);
        layoutTrolley = findViewById(R.id.xlx_voice_layout_trolley);
        trolleyTip = findViewById(R.id.xlx_voice_tv_trolley_tip);
        trolleySubTip = findViewById(R.id.xlx_voice_tv_trolley_sub_tip);

        tvCountDown = findViewById(R.id.xlx_voice_tv_count_down);
        tvSkip = findViewById(R.id.xlx_voice_tv_skip);
        countDownDivider = findViewById(R.id.xlx_voice_count_down_divider);
        layoutBuy = findViewById(R.id.xlx_voice_layout_buy);
        tvBuy = findViewById(R.id.xlx_voice_tv_buy);

        adIconAnim = findViewById(R.id.xlx_voice_iv_ad_icon_anim);

        tvSkip.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("video_skip_click");
                // Stopping the task first keeps it from running again and making a second jump to
                // landing.
                pageHelper.cancelTask();
                jumpToLanding();
            }
        });

        layoutTrolley.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The trolley area and the buy button lead to the same shopping launch.
                openShopping(MallVideoView.this);
            }
        });

        layoutBuy.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                openShopping(MallVideoView.this);
            }
        });

        layoutIntroduce3 = findViewById(R.id.xlx_voice_layout_introduce3);
        goodsLogo3 = findViewById(R.id.xlx_voice_iv_goods_logo3);
        tvGoodsName3 = findViewById(R.id.xlx_voice_tv_goods_name3);
        tvGoodsIntroduce3 = findViewById(R.id.xlx_voice_tv_goods_introduce3);
        tvBuy3 = findViewById(R.id.xlx_voice_tv_buy3);

        ImageView ivClose3 = findViewById(R.id.xlx_voice_iv_close3);
        ivClose3.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Closing the detail panel brings back the goods name and description that the
                // overlay steps hid.
                layoutIntroduce3.setVisibility(View.GONE);
                goodsName.setVisibility(View.VISIBLE);
                goodsDesc.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Resets the overlays to their starting set, with the poster over the video until playReady
     * removes it. It sets state back to 0 so that the timed overlay steps in startPlayback can
     * fire again.
     */
    public void showViews() {
        posterView.setVisibility(View.VISIBLE);
        hideAllViews();
        countDownLayout.setVisibility(View.VISIBLE);
        adIconAnim.setVisibility(View.VISIBLE);
        notesLayout.setVisibility(View.VISIBLE);
        muteCheckBox.setVisibility(View.VISIBLE);
        introduceBg.setVisibility(View.VISIBLE);
        layoutTrolley.setVisibility(View.VISIBLE);
        goodsName.setVisibility(View.VISIBLE);
        goodsDesc.setVisibility(View.VISIBLE);

        state = 0;
    }

    public void startPlayback() {
        tvCountDown.setVisibility(View.VISIBLE);
        countDownDivider.setVisibility(View.GONE);
        tvSkip.setVisibility(View.GONE);
        // Brings the checkbox into line with the player's current mute state before playback
        // starts.
        muteCheckBox.setChecked(player.isMute());

        player.setRepeatMode(1);

        AdvertGoodsInfo item = adDetail.advertGoods;

        // Used as a time in seconds, since it is compared with getDisplayTime. The skip button
        // appears once the display time reaches it.
        final BigDecimal jumpShowTime = new BigDecimal(item.getVideoJumpShowTime());

        player.setAudioListener(new IAudioListener() {
            @Override
            public void playEnd(int errorCode) {
                // A nonzero code is treated as a load failure. A code of 0 does nothing here.
                if (errorCode != 0) {
                    ToastUtil2.showToastInternal("视频加载失败", false);
                    countDownLayout.setVisibility(View.VISIBLE);
                    // The skip button is turned into "Close" (finishing the activity) only if it
                    // is not already visible. If it is visible, it keeps its jump-to-landing
                    // action.
                    if (tvSkip.getVisibility() != View.VISIBLE) {
                        tvSkip.setVisibility(View.VISIBLE);
                        tvCountDown.setVisibility(View.GONE);
                        tvSkip.setText("关闭");
                        tvSkip.setOnClickListener(new DebouncedClickListener() {
                            @Override
                            public void onDebouncedClick(View v) {
                                activity.finish();
                            }
                        });
                    }
                }
            }

            @Override
            public void playReady() {
                // Removes the poster once the first frame can be shown, revealing the TextureView.
                posterView.setVisibility(View.GONE);
            }
        });

        // 轮询事件
        pageHelper.postTask(new Runnable() {
            @Override
            public void run() {
                // Skips each run until the duration is known. With a total of 0, the check for
                // less than 0.2 s remaining would pass at once and end playback immediately.
                if (player.getDuration() > 0) {
                    // Duration and position are converted from milliseconds to seconds with three
                    // decimals. For example, 15000 ms becomes 15.000.
                    BigDecimal total = new BigDecimal(player.getDuration())
                            .divide(BigDecimal.valueOf(1000), 3, BigDecimal.ROUND_HALF_DOWN);
                    BigDecimal currentTime = getCurrentTime();
                    // The countdown and the skip threshold use positionOffset as well, while the
                    // overlay steps and the end check use the raw position.
                    BigDecimal time = getDisplayTime();

                    //  每个变量是一个状态，飘窗动画在变量与状态区间内显示
                    int compare = currentTime.compareTo(BigDecimal.valueOf(9));
                    // The branches are checked from the latest step down, and each one only moves
                    // state forward, so each step fires once. At 5.4 s with state 0, state becomes
                    // 1. At 6.2 s it becomes 2. At 9.1 s it becomes 3. If the first reading is
                    // already 9.5 s, state jumps straight from 0 to 3. Each comparison is strict,
                    // so exactly 5.000 s triggers nothing.
                    if (compare > 0 && state < 3) {
                        // Buy button animator type 1 slides in the bottom introduce panel. Any
                        // other value fades in the layoutIntroduce3 detail panel.
                        if (adDetail.advertGoods.getBuyBtnAnimatorType() == 1) {
                            state = 3;

                            goodsName.setVisibility(View.GONE);
                            goodsDesc.setVisibility(View.GONE);
                            // 底部飘窗
                            featureGroup.setVisibility(View.VISIBLE);
                            layoutIntroduce.setBackgroundResource(R.drawable.xlx_voice_bg_black_a15_r8);

                            // The values overshoot past 0 (80, then -60, then 40) before settling
                            // at 0. They start from minus the panel's current width, and
                            // IntroduceBounceListener receives each one.
                            animator = ValueAnimator.ofFloat(-layoutIntroduce.getWidth(), 80F, -60F, 40F, 0F);
                            animator.setDuration(1200);
                            animator.setInterpolator(new DecelerateInterpolator(0.5f));
                            animator.addUpdateListener(new IntroduceBounceListener(MallVideoView.this));
                            animator.start();
                        } else {
                            // 手机浮层
                            state = 3;

                            layoutIntroduce3.setVisibility(View.VISIBLE);
                            animator = ValueAnimator.ofFloat(0F, 1F);
                            animator.setDuration(800);
                            animator.addUpdateListener(new IntroduceFadeListener(MallVideoView.this));
                            animator.addListener(new IntroduceFloatAnimatorListener(MallVideoView.this));
                            animator.start();
                        }
                    } else if (currentTime.compareTo(BigDecimal.valueOf(6)) > 0 && state < 2) {
                        state = 2;
                        layoutBuy.setBackgroundResource(R.drawable.xlx_voice_bg_ff3360_a30_r5);
                    } else if (currentTime.compareTo(BigDecimal.valueOf(5)) > 0 && state < 1) {
                        state = 1;
                        layoutBuy.setBackgroundResource(R.drawable.xlx_voice_bg_black_a30_r5);
                        layoutPromotion.setVisibility(View.VISIBLE);
                        layoutIntroduce.setVisibility(View.VISIBLE);
                        featureGroup.setVisibility(View.GONE);
                        layoutTrolley.setVisibility(GONE);
                        layoutIntroduce.setBackground(null);

                        animator = ValueAnimator.ofFloat(-300F, 0F);
                        animator.setDuration(500);
                        animator.addUpdateListener(new PromotionSlideListener(MallVideoView.this));
                        animator.start();
                    }

                    // 时间判断
                    if (total.subtract(currentTime).compareTo(BigDecimal.valueOf(0.2)) < 0) { // 视频剩下两百毫秒播放完
                        // When playType is not 1, playback pauses and moves on to the landing
                        // page. When it is 1, the page stays, the countdown stops, and skip is
                        // left as the way out.
                        boolean autoClose = adDetail.advertGoods.getPlayType() == 1;
                        if (!autoClose) {
                            player.pause();
                            pageHelper.cancelTask();
                            jumpToLanding();
                        } else {
                            // 停止倒数
                            pageHelper.cancelTask();
                            tvSkip.setVisibility(VISIBLE);
                            tvCountDown.setVisibility(View.GONE);
                            countDownDivider.setVisibility(View.GONE);
                        }
                    } else {
                        // Example: a jumpShowTime of 5 shows skip and the divider from a display
                        // time of 5.000 onward. Once shown, the task never hides them again.
                        if (time.compareTo(jumpShowTime) >= 0) {
                            tvSkip.setVisibility(VISIBLE);
                            countDownDivider.setVisibility(VISIBLE);
                        }

                        // The remaining seconds plus 1, truncated by intValue. Example: 15.000 -
                        // 10.300 + 1 = 5.7, which displays "5s". A remaining time of 0.2 s gives
                        // 1.2, which displays "1s".
                        int rest = total.subtract(time).add(BigDecimal.valueOf(1)).intValue();
                        // If the offset display time runs 1 s or more past the total, rest drops
                        // to 0 or below, and the countdown and divider are hidden.
                        if (rest > 0) {
                            tvCountDown.setText(rest + "s");
                        } else {
                            countDownDivider.setVisibility(View.GONE);
                            tvCountDown.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    BigDecimal getCurrentTime() {
        // The raw player position in seconds, rounded half-up to three decimals. For example, 5432
        // ms becomes 5.432.
        return new BigDecimal(player.getCurrentPosition()).divide(new BigDecimal(1000), 3, BigDecimal.ROUND_HALF_UP);
    }

    BigDecimal getDisplayTime() {
        // Adds the activity's positionOffset in milliseconds before converting. For example, 5432
        // ms plus 1000 gives 6.432.
        long delay = activity.positionOffset;
        return new BigDecimal(player.getCurrentPosition()).add(BigDecimal.valueOf(delay)).divide(new BigDecimal(1000), 3, BigDecimal.ROUND_HALF_UP);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posting the note animation to notesLayout defers its start until after the current
        // message, once the view is attached.
        notesLayout.post(notesLayout::startNoteAnimation);
        AnimationCreator.createRotationAnimation(adIconAnim, 5000);
        // Cancels and drops any overlay animator still held from before, so it does not keep
        // running against this attachment.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Reports the ad's app info and logs the click. It then passes the buy link details from
     * advertGoods, along with the log id, to AppLauncher using the host activity.
     */
    public static void openShopping(MallVideoView videoView) {
        ReportApi.uploadAppInfo(BaseAppInfo.createFromSingleAdDetail(videoView.adDetail));

        EventTracker.track("shopping_click");

        AppLauncher.launchApp(
                videoView.activity,
                videoView.adDetail.logId,
                videoView.adDetail.advertGoods.getBuyUrlType(),
                videoView.adDetail.advertGoods.getBuyUrl(),
                videoView.adDetail.advertGoods.getPackageNames(),
                videoView.adDetail.advertGoods.getUnInstallTips()
        );
    }

    public final void jumpToLanding() {
        hideAllViews();

        // Playback keeps going into the landing page unless landingPlayVideo is 0.
        if (adDetail.advertGoods.getLandingPlayVideo() == 0) {
            player.pause();
        }

        // The log id and millisecond position make the file name per ad and frame. For example,
        // log id "a1" at 12340 ms gives "a1-12340.jpg".
        File to = new File(
                activity.getCacheDir(),
                adDetail.logId + "-" + player.getCurrentPosition() + ".jpg");

        // Captures the frame currently shown, which each landing page receives as its background
        // file path.
        Bitmap bitmap = playerTextureView.getBitmap();
        // Page type 1 opens the full landing page and type 3 the bottom popup. Every other value,
        // including 0, opens the popup page. All three use request code 976 and the same extras.
        if (adDetail.advertGoods.getPageType() == 1) {
            String backgroundFile = FileIoUtils.saveBitmap(bitmap, to);
            Intent intent = new Intent(activity, SpeechVoiceTiktokMallLandingActivity.class);
            intent.putExtra("data", adDetail);
            intent.putExtra("EXTRA_BACKGROUND_FILE", backgroundFile);
            intent.putExtra("EXTRA_FROM_REPLAY", activity.fromReplay);
            activity.startActivityForResult(intent, 976);
        } else if (adDetail.advertGoods.getPageType() == 3) {
            String backgroundFile = FileIoUtils.saveBitmap(bitmap, to);
            Intent intent = new Intent(activity, SpeechVoiceTiktokMallBottomPopupLandingActivity.class);
            intent.putExtra("data", adDetail);
            intent.putExtra("EXTRA_BACKGROUND_FILE", backgroundFile);
            intent.putExtra("EXTRA_FROM_REPLAY", activity.fromReplay);
            activity.startActivityForResult(intent, 976);
        } else {
            String backgroundFile = FileIoUtils.saveBitmap(bitmap, to);
            Intent intent = new Intent(activity, SpeechVoiceTiktokMallPopupLandingActivity.class);
            intent.putExtra("data", adDetail);
            intent.putExtra("EXTRA_BACKGROUND_FILE", backgroundFile);
            intent.putExtra("EXTRA_FROM_REPLAY", activity.fromReplay);
            activity.startActivityForResult(intent, 976);
        }
        // Applies a fade transition to whichever landing activity was started.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
