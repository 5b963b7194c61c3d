/*
 * Hosts a two-page pager whose header tabs change size and countdown styling with the selected
 * page. It also shows a countdown to the next time slot and a strip of prize records that slide
 * across the screen one after another. initView builds the pager, the tabs and the record loop
 * timer. initData asks the presenter for stage goods and prize records, and the
 * getStageSeckillGoods and getPrizeRecord callbacks start the countdown and the record strip. An
 * interstitial ad is requested only when the last shown ad is more than two hours old.
 */
package com.cysaro.android.module.snapup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.cysaro.android.R;
import com.cysaro.android.base.BaseBean;
import com.cysaro.android.base.BaseFragment;
import com.cysaro.android.bean.OrderStatus;
import com.cysaro.android.bean.PaymentBean;
import com.cysaro.android.bean.PrizeRecordBean;
import com.cysaro.android.bean.StageKillGoodsBean;
import com.cysaro.android.bean.ZendaRaBean;
import com.cysaro.android.common.H5Activity;
import com.cysaro.android.module.snapup.goods.GoodsZoneFragment;
import com.cysaro.android.module.snapup.record.IZendaRaView;
import com.cysaro.android.module.snapup.stageseckill.StageSecKillFragment;
import com.cysaro.android.util.ScreenUtils;
import com.cysaro.android.util.SpUtil;
import com.cysaro.android.util.TextViewUtils;
import com.cysaro.android.util.ToastUtil;
import com.cysaro.android.util.Util;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAd;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;

import zendara.ZendaRaPresenter;
import zendara.ZendaRaViewDispatch;

import java.util.ArrayList;
import java.util.List;

import ads.AdManagerHolder;

/**
 * Views are bound from fragment_seckill by ButterKnife, and the presenter used in initData comes
 * from createPresenter.
 */
public class SeckillFragment extends BaseFragment<ZendaRaPresenter> implements IZendaRaView {

    @BindView(R.id.tv_one_seckill_title)
    public TextView tvOneSeckillTitle;

    @BindView(R.id.tv_stage_title)
    public TextView tvStageTitle;

    @BindView(R.id.layout_content)
    public LinearLayout layoutContent;

    @BindView(R.id.layout_stage_seckill)
    public RelativeLayout layoutStageSeckill;

    @BindView(R.id.layout_one_seckill)
    public RelativeLayout layoutOneSeckill;

    @BindView(R.id.viewpager2)
    public ViewPager2 viewpager2;

    @BindView(R.id.tv_hour)
    public TextView tvHour;

    @BindView(R.id.tv_minute)
    public TextView tvMinute;

    @BindView(R.id.tv_second)
    public TextView tvSecond;

    @BindView(R.id.layout_danmu)
    public FrameLayout layoutDanmu;

    /**
     * Countdown to the next slot in timeList; a new timer is made each time a slot ends rather
     * than the old one being restarted.
     */
    private CountDownTimer timer;
    public CountDownTimer danmu_timer;
    /**
     * Slot start times as yyyyMMddHH strings, in the order the goods list gives them; getDiffTime
     * picks the first one still in the future.
     */
    private List<String> timeList = new ArrayList<>();

    /**
     * The layout params objects the two tab views hold, kept from initView so setCurrentItem can
     * edit them and set them back.
     */
    private ViewGroup.LayoutParams params_stage;
    private ViewGroup.LayoutParams params_one_price;
    /**
     * Width of layoutContent after its first layout. It stays 0 until then, so setCurrentItem
     * before that point gives both tabs a width of 0.
     */
    private int content_width;

    /**
     * Pager pages: index 0 is GoodsZoneFragment and index 1 is StageSecKillFragment. The adapter
     * returns these same instances, which lets the countdown reach index 1 directly.
     */
    private List<Fragment> fragmentList;
    private TTFullScreenVideoAd mttFullVideoAd;
    private boolean mHasShowDownloadActive = false;

    /**
     * Records shown by the strip, replaced by getPrizeRecord and indexed by countAt.
     */
    public List<PrizeRecordBean> recordList = new ArrayList<>();
    private ZjInterstitialAd zjInterstitialAd;
    private ViewPropertyAnimator animator;
    /**
     * Index of the record shown on the next loop; it wraps to 0 when it reaches recordList.size().
     */
    private int countAt = 0;
    /**
     * The newest record view, kept so onDestroyView can clear its animation.
     */
    private View danmu_view;
    /**
     * Width of a record view after layout, falling back to 120 dp in startDanMuAnimate when no
     * layout has reported one yet.
     */
    private int record_item_width;

    public static SeckillFragment newInstance() {
        SeckillFragment seckillFragment = new SeckillFragment();
        seckillFragment.setArguments(new Bundle());
        return seckillFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_seckill;
    }

    @Override
    public void initView() {
        // The width is read once, on the first layout pass; the listener removes itself so later
        // layouts do not run it again.
        layoutContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                content_width = layoutContent.getWidth();
            }
        });

        // Sets the starting selected state of the stage tab before any page callback arrives.
        layoutStageSeckill.setSelected(true);
        Typeface mFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/YouSheBiaoTiHei-2.ttf");
//设置字体
        tvOneSeckillTitle.setTypeface(mFace);
        tvStageTitle.setTypeface(mFace);

        // These are the views' own params objects, so the size edits in setCurrentItem act on them
        // directly.
        params_stage = layoutStageSeckill.getLayoutParams();
        params_one_price = layoutOneSeckill.getLayoutParams();

        TextViewUtils.setForeTextColor(tvStageTitle, "每日阶段秒杀", "秒杀", getResources().getColor(R.color.red_FF5A00));
        TextViewUtils.setForeTextColor(tvOneSeckillTitle, "每日一元秒杀", "秒杀", getResources().getColor(R.color.red_FF5A00));

        fragmentList = new ArrayList<>();
        fragmentList.add(new GoodsZoneFragment());
        fragmentList.add(new StageSecKillFragment());
        // getItemCount is fixed at 2 to match fragmentList, and createFragment hands back the
        // stored instance instead of building a new one.
        viewpager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        // A swipe runs the same tab restyling as a tap, so the header stays in step with the
        // visible page.
        viewpager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                setCurrentItem(position);
            }
        });

        // 7200000 ms is two hours. Example: if the last show was saved 3 h ago, 10800000 > 7200000
        // and the ad loads; at 1 h ago it does not. The app_review flag also blocks the request.
        if (System.currentTimeMillis() - SpUtil.getLong("ad_snap_up_insert") > 7200000L && !SpUtil.getBoolean("app_review")) {
            loadZjInsertAd();
        }

        // This timer is a 3 s loop with no work per tick. onFinish moves to the next record, and
        // createView starts it again (starting it here too would double the loop on every round).
        danmu_timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // With 3 records, countAt goes 1, then 2, then reaches 3 and resets to 0, so the
                // strip cycles through all of them in order.
                countAt++;
                if (countAt == recordList.size()) {
                    countAt = 0;
                }

                createView(countAt);

            }
        };
    }

    private void setCountDownTime(long millis) {

        // 0 means getDiffTime found no future slot, so no timer is made and the digits keep their
        // last values.
        if(millis == 0){
            return;
        }
        // The countdown runs to the next time slot. When it ends, it rebuilds itself for the slot
        // after that and tells the stage fragment to refresh, once that page has been made (it
        // loads its slots itself when it is). The chain stops once getDiffTime returns 0.
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setSecond(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timer.cancel();
                // This runs once the slot time has passed, so getDiffTime skips that entry and
                // returns the time to the following one.
                setCountDownTime(getDiffTime(timeList));
                // isAdded guards against calling the stage page before ViewPager2 has attached it.
                if (fragmentList.get(1).isAdded()) {
                    ((StageSecKillFragment) fragmentList.get(1)).refreshSecKillTime();
                }
            }
        }.start();

    }

    /**
     * Splits the remaining time into zero-padded fields. Example: 3725000 ms is 3725 s, which
     * gives 5 s, then 62 min giving 2 min, then 1 h, shown as 01:02:05.
     */
    private void setSecond(long millisUntilFinished) {
        String second = "";
        String minute = "";
        String hour = "";

        long time = millisUntilFinished / 1000;
        second = time % 60 + "";
        time = time / 60;
        minute = time % 60 + "";
        time = time / 60;
        // Hours are reduced modulo 24, so 25 hours left shows as 01.
        hour = time % 24 % 24 + "";

        // Pads single digits to two characters; values above 9 are left as they are.
        if (hour.length() == 1) {
            hour = "0" + hour;
        }

        if (minute.length() == 1) {
            minute = "0" + minute;
        }

        if (second.length() == 1) {
            second = "0" + second;
        }

        tvHour.setText(hour);
        tvMinute.setText(minute);
        tvSecond.setText(second);
    }

    /**
     * The tabs map straight to pager pages: the stage tab is index 1 and the one-yuan tab is index
     * 0.
     */
    @OnClick({R.id.tv_rule, R.id.layout_stage_seckill, R.id.layout_one_seckill, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rule:
                // Opens the rules page in H5Activity, passing the title and url as extras.
                Intent intent = new Intent(getContext(), H5Activity.class);
                intent.putExtra("title", "活动规则");
                intent.putExtra("url", "https://h5.seckill.example/#/gzApp");
                startActivity(intent);
                break;
            case R.id.layout_stage_seckill:
                setCurrentItem(1);
                break;
            case R.id.layout_one_seckill:
                setCurrentItem(0);
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
        }

    }

    /**
     * Cancels the record animation and drops its listener so onAnimationEnd no longer touches
     * layoutDanmu. Cancels both timers so no onTick or onFinish writes to views that are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != danmu_view) {
            danmu_view.clearAnimation();
        }
        if (null != animator) {
            animator.cancel();
            animator.setListener(null);
        }
        if (null != danmu_timer) {
            danmu_timer.cancel();
        }
        if (null != timer) {
            timer.cancel();
        }

    }

    /**
     * The selected tab is 50 dp tall with 18 sp text and the other is 38 dp with 14 sp. Page 1
     * splits content_width 2/3 to 1/3, and page 0 splits it 3/5 to 2/5. With content_width 900 px,
     * page 1 gives 600 and 300 and page 0 gives 540 and 360. Any other position skips the
     * restyling but still moves the pager.
     */
    public void setCurrentItem(int position) {
        if (position == 1) {
            layoutStageSeckill.setSelected(true);
            params_stage.height = ScreenUtils.dp2px(getContext(), 50);
            params_stage.width = content_width * 2 / 3;
            layoutStageSeckill.setLayoutParams(params_stage);

            layoutOneSeckill.setSelected(false);
            params_one_price.height = ScreenUtils.dp2px(getContext(), 38);
            params_one_price.width = content_width * 1 / 3;
            layoutOneSeckill.setLayoutParams(params_one_price);

            tvStageTitle.setTextSize(18);
            tvOneSeckillTitle.setTextSize(14);

            // The countdown digits get larger text and the full-size background on page 1, and 13
            // sp with the small background on page 0.
            tvHour.setTextSize(16);
            tvHour.setBackground(getResources().getDrawable(R.drawable.shape_time_countdown));

            tvMinute.setTextSize(16);
            tvMinute.setBackground(getResources().getDrawable(R.drawable.shape_time_countdown));

            tvSecond.setTextSize(16);
            tvSecond.setBackground(getResources().getDrawable(R.drawable.shape_time_countdown));

        }

        if (position == 0) {
            layoutStageSeckill.setSelected(false);
            params_stage.height = ScreenUtils.dp2px(getContext(), 38);
            params_stage.width = content_width * 3 / 5;
            layoutStageSeckill.setLayoutParams(params_stage);

            layoutOneSeckill.setSelected(true);
            params_one_price.height = ScreenUtils.dp2px(getContext(), 50);
            params_one_price.width = content_width * 2 / 5;
            layoutOneSeckill.setLayoutParams(params_one_price);

            tvStageTitle.setTextSize(14);
            tvOneSeckillTitle.setTextSize(18);

            tvHour.setTextSize(13);
            tvHour.setBackground(getResources().getDrawable(R.drawable.shape_time_countdown_small));

            tvMinute.setTextSize(13);
            tvMinute.setBackground(getResources().getDrawable(R.drawable.shape_time_countdown_small));

            tvSecond.setTextSize(13);
            tvSecond.setBackground(getResources().getDrawable(R.drawable.shape_time_countdown_small));
        }

        // Scrolls smoothly to the page. Tab taps reach the pager only through this call.
        viewpager2.setCurrentItem(position, true);
    }

    /**
     * Scans the list in its given order and returns the milliseconds from now to the first entry
     * later than now. If the list is not sorted, the first later entry wins, not the nearest.
     * Example: at 13:20 with entries for 12, 14 and 16 o'clock, the result is 14:00 − 13:20 =
     * 2400000 ms. A null list, an empty list or one where every entry is past gives 0.
     */
    private long getDiffTime(List<String> list) {
        long currentTime = System.currentTimeMillis();
        if(list == null){
            return 0;
        }
        if(list.size() > 0){
            for (int i = 0; i < list.size(); i++) {
                long temp_time = TimeUtils.string2Millis(list.get(i), "yyyyMMddHH");
                if (currentTime < temp_time) {
                    return temp_time - currentTime;
                }
            }
        }

        return 0;
    }

    @Override
    public ZendaRaPresenter createPresenter() {
        return new ZendaRaPresenter(this);
    }

    @Override
    public void initData() {
        // Both loads start here; the countdown and the strip stay idle until their results reach
        // this view.
        presenter.loadStageSeckillGoods();
        presenter.loadPrizeRecords();
    }

    /**
     * The list is stored even when null or empty, but the strip starts only for a non-empty one.
     * countAt is not reset here, so a later call keeps the current index.
     */
    @Override
    public void getPrizeRecord(List<PrizeRecordBean> records) {
        this.recordList = records;
        if (records != null && records.size() > 0) {
            createView(0);
        }

    }

    /**
     * bean and its goods list must be non-null. timeList is rebuilt from each entry's date number
     * and the countdown starts toward the first future slot.
     */
    @Override
    public void getStageSeckillGoods(StageKillGoodsBean bean) {
        timeList.clear();
        for(StageKillGoodsBean.GoodsLisbean goodsLisbean : bean.getGoodsLis()){
            timeList.add(goodsLisbean.getDateNumber());
        }
        setCountDownTime(getDiffTime(timeList));
    }



    /**
     * A phone number of exactly 11 characters keeps its first 3 and last 4 characters around ****,
     * so 12345678901 becomes 123****8901; other lengths are shown unchanged.
     */
    private void createView(int index) {
        View danmu_view = View.inflate(getContext(), R.layout.item_prize_record, null);
        TextView tv_content = danmu_view.findViewById(R.id.tv_content);
        String phone = recordList.get(index).getPhone().length() == 11 ? (recordList.get(index).getPhone().substring(0, 3) + "****" + recordList.get(index).getPhone().substring(7, 11)) : recordList.get(index).getPhone();
        // The text is 恭喜, the phone, 开通vip会员抢中 and the goods name, with 开通vip会员 and red_FF0606
        // passed as the part and colour to style.
        TextViewUtils.setForeTextColorAndStyle(tv_content, "恭喜" + phone + "开通vip会员抢中" + recordList.get(index).getGoodsName(), "开通vip会员", getContext().getResources().getColor(R.color.red_FF0606), 1, false);

        // Records this view's width after its first layout, then unregisters itself.
        danmu_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                record_item_width = danmu_view.getWidth();
                danmu_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });
        // The view takes the strip's measured size and sits at the right, with a left margin equal
        // to the screen width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(layoutDanmu.getMeasuredWidth(), layoutDanmu.getMeasuredHeight());
        lp.gravity = Gravity.RIGHT;
        lp.leftMargin = ScreenUtils.getScreenWidth(getContext());

        startDanMuAnimate(danmu_view);
        layoutDanmu.addView(danmu_view, lp);
        // Restarts the 3 s loop, so the next record is created 3 s after this one.
        danmu_timer.start();
    }


    /**
     * 开始动画
     */
    private void startDanMuAnimate(View v) {
        // Slides v left by twice the screen width over 8000 ms at constant speed; on a 1080 px
        // screen that is 2160 px, or 270 px per second. A new record starts every 3 s, so two or
        // three can be moving at once.
        this.danmu_view = v;
        if (record_item_width == 0) {
            record_item_width = ScreenUtils.dp2px(getContext(), 120);
        }
        float translationX = ScreenUtils.getScreenWidth(getContext()) * 2;
        animator = v.animate().
                translationX(-translationX).
                setDuration(8000).
                setInterpolator(new LinearInterpolator()).
                setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The view is removed only while the activity is still running.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            layoutDanmu.removeView(v);
                        }
                    }
                });
        animator.start();
    }


    /**
     * Loads an interstitial with sound off and shows it as soon as it loads. Load errors are
     * logged and shown as a toast.
     */
    private void loadZjInsertAd() {
        zjInterstitialAd = new ZjInterstitialAd(getActivity(), "YOUR_ZJ_INTERSTITIAL_AD_ID", new ZjInterstitialAdListener() {
            @Override
            public void onZjAdError(ZjAdError zjAdError) {
                android.util.Log.d("ZjInterstitialAd", "onZjAdError..." + "code = " + zjAdError.getErrorCode() + " & msg = " + zjAdError.getErrorMsg());
                ToastUtil.showToast(zjAdError.getErrorMsg());
            }

            @Override
            public void onZjAdLoaded() {
                android.util.Log.d("ZjInterstitialAd", "onZjAdLoaded");
                zjInterstitialAd.showAd();//展示插屏广告
            }

            @Override
            public void onZjAdShow() {
                android.util.Log.d("ZjInterstitialAd", "onZjAdShow");
                // The time of the show is saved under ad_snap_up_insert, the value the two-hour
                // check in initView reads.
                SpUtil.setLong("ad_snap_up_insert", System.currentTimeMillis());
            }

            @Override
            public void onZjAdClicked() {
                android.util.Log.d("ZjInterstitialAd", "onZjAdClicked");

            }

            @Override
            public void onZjAdClosed() {
                android.util.Log.d("ZjInterstitialAd", "onZjAdClosed");

            }
        });
        zjInterstitialAd.setVolumeOn(false);
        zjInterstitialAd.loadAd();
    }

    private void loadInsertAd() {
        TTAdManager adManager = AdManagerHolder.getAdManager();
        // Permission handling is left to the ad manager before the request is built.
        AdManagerHolder.getAdManager().requestPermissionIfNecessary(getContext());

        TTAdNative mTTAdNative = adManager.createAdNative(Util.getApplication());

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_FULLSCREEN_CODE_ID")
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The loaded ad is kept in mttFullVideoAd until the show check below.
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdShow() {
                        // Saves the show time under the same key as the interstitial, so both ad
                        // types share one two-hour window.
                        SpUtil.setLong("ad_snap_up_insert", System.currentTimeMillis());

                    }

                    @Override
                    public void onSkippedVideo() {

                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                });
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // mHasShowDownloadActive records whether an active download has been
                        // reported; onIdle clears it and onDownloadActive sets it.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                    }
                });
                // show at most once every two hours
                if (System.currentTimeMillis() - SpUtil.getLong("ad_snap_up_insert") > 7200000L && mttFullVideoAd != null) {
                    mttFullVideoAd.showFullScreenVideoAd(getActivity(), TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    // Clearing the reference after showing means this ad object is shown at most
                    // once.
                    mttFullVideoAd = null;
                }
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    /**
     * This and the next four callbacks pass this fragment and the result straight to the matching
     * ZendaRaViewDispatch method, with no handling here.
     */
    @Override
    public void getPayInfo(PaymentBean paymentBean) {
        ZendaRaViewDispatch.dispatchPayment(this, paymentBean);
    }

    @Override
    public void getOrderStatus(OrderStatus orderStatus) {
        ZendaRaViewDispatch.dispatchOrderStatus(this, orderStatus);
    }

    @Override
    public void getZendaRa(BaseBean<List<ZendaRaBean>> baseBean) {
        ZendaRaViewDispatch.dispatchBaseBean(this, baseBean);
    }

    @Override
    public void toStageSeckill(ZendaRaBean zendaRaBean) {
        ZendaRaViewDispatch.dispatchZendaRa(this, zendaRaBean);
    }

    @Override
    public void toStageSeckillFail(String message) {
        ZendaRaViewDispatch.dispatchMessage(this, message);
    }
}
