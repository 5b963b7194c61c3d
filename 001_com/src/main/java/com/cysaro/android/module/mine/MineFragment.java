/*
 * Drives the "mine" tab. It fills a header with user and earnings details, a grid of category
 * icons, a two-column grid of recommended goods and a reward-video entry, and sends taps to other
 * activities. Data comes from MinePresenter: onTabChangeVisible asks it for goods and icons, and
 * for user info and the video quota when the stored isLogin flag is set. The presenter answers
 * through the IMineView callbacks, which fill the views. Login state and membership level are kept
 * in SpUtil, and clickIcons and onClick read them before navigating. A finished reward video asks
 * the presenter to credit income, and the result is held in isRewardVerify until the tab is shown
 * again.
 */
package com.cysaro.android.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mine.MinePresenter;
import mine.MineViewUpdater;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cysaro.android.MainActivity;
import com.cysaro.android.R;
import com.cysaro.android.base.BaseFragment;
import com.cysaro.android.bean.HomeGoods;
import com.cysaro.android.bean.IconBean;
import com.cysaro.android.bean.TTAdVideoBean;
import com.cysaro.android.bean.UserInfo;
import com.cysaro.android.common.H5Activity;
import com.cysaro.android.module.equity.TakeOutActivity;
import com.cysaro.android.module.home.category.CategoryAdapter;
import com.cysaro.android.module.home.datalist.GoodsDetailActivity;
import com.cysaro.android.module.home.datalist.HomeDataAdapter;
import com.cysaro.android.module.home.recharge.RechargeActivity;
import com.cysaro.android.module.member.open.OpenMemberActivity;
import com.cysaro.android.module.mine.account.AccountActivity;
import com.cysaro.android.module.mine.account.WithdrawalActivity;
import com.cysaro.android.module.mine.coupons.CouponsActivity;
import com.cysaro.android.module.mine.order.OrderActivity;
import com.cysaro.android.module.snapup.SnapUpActivity;
import com.cysaro.android.util.OneKeyLoginUtils;
import com.cysaro.android.util.SpUtil;
import com.cysaro.android.util.TBUtil;
import com.cysaro.android.util.ToastUtil;
import com.cysaro.android.util.Util;
import com.cysaro.android.widget.GridSpacingItemDecoration;
import com.ethanhua.skeleton.a_2;
import com.ethanhua.skeleton.b_2;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAd;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URISyntaxException;
import java.util.List;

import ads.AdManagerHolder;

/**
 * The presenter used throughout comes from createPresenter, and the presenter calls back into this
 * fragment through the IMineView methods.
 */
public class MineFragment extends BaseFragment<MinePresenter> implements IMineView {
    private static final String TAG = "MineFragment";
    @BindView(R.id.tv_expect_earnings)
    public TextView tvExpectEarnings;
    @BindView(R.id.tv_total_earnings)
    public TextView tvTotalEarnings;
    @BindView(R.id.tv_withdrawal)
    public TextView tvWithdrawal;
    @BindView(R.id.iv_portrait)
    public CircleImageView ivPortrait;
    @BindView(R.id.tv_username)
    public TextView tvUsername;
    @BindView(R.id.tv_unlogin_video)
    public TextView tvUnloginVideo;
    @BindView(R.id.iv_open_member)
    public ImageView ivOpenMember;
    @BindView(R.id.layout_category)
    public CardView layoutCategory;
    @BindView(R.id.recycler_category)
    public RecyclerView recyclerCategory;
    @BindView(R.id.recycler_commend)
    public RecyclerView recyclerCommend;
    @BindView(R.id.layout_watch_video)
    public RelativeLayout layoutWatchVideo;
    @BindView(R.id.tv_ad_count)
    public TextView tvAdCount;
    @BindView(R.id.tv_ad_money)
    public TextView tvAdMoney;
    @BindView(R.id.tv_ad_count_leave)
    public TextView tvAdCountLeave;
    @BindView(R.id.layout_video)
    public FrameLayout layoutVideo;


    /**
     * Built in initView over recyclerCategory and mCategoryAdapter. getEquityIconList calls hide()
     * on it only when a non-empty icon list arrives. An empty or null list hides the whole
     * category card instead.
     */
    private a_2 skeletonScreen_category;

    private HomeDataAdapter homeDataAdapter;
    private CategoryAdapter mCategoryAdapter;
    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Set to true by the first onDownloadActive of an ad download and set back to false by onIdle.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * Watched count, daily limit and per-video amount, all copied from the last getTTAdVideo.
     * Until that callback runs, count and limit are both 0, so 0 < 0 is false and a tap on the
     * video entry shows the limit toast.
     */
    private int video_watch_count;
    private int video_count;
    private String video_income = "0";
    /**
     * Set by adVideoIncome and cleared by adVideoIncomeFail. onTabChangeVisible also clears it
     * after showing the income toast, so the toast appears once per credited video.
     */
    private boolean isRewardVerify;

    /**
     * Written by both reward paths. The loadVideoAd listener checks it before asking the presenter
     * for income.
     */
    private boolean mRewardVerify;

    /**
     * Kept in a field because the load listener calls showAD on this same object once the video is
     * cached. Each loadZjVideoAd call replaces it.
     */
    private ZjRewardVideoAd zjRewardVideoAd;

    /**
     * Attaches an empty argument Bundle, so the fragment reads no arguments.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Recommended goods use a two-column grid with spacing of dimension dp_11 between cells.
        recyclerCommend.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerCommend.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.dp_11), false));
        homeDataAdapter = new HomeDataAdapter();
        recyclerCommend.setAdapter(homeDataAdapter);

        //点击事件
        homeDataAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter holds HomeGoods items. The object is passed as the "item_goods"
                // extra, so HomeGoods must be Parcelable or Serializable for this putExtra
                // overload.
                HomeGoods homeGoods = (HomeGoods) adapter.getItem(position);
                Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                intent.putExtra("item_goods", homeGoods);
                startActivity(intent);
            }
        });


        // Category icons use a five-column grid.
        mCategoryAdapter = new CategoryAdapter(1);
        recyclerCategory.setLayoutManager(new GridLayoutManager(getContext(), 5));
        skeletonScreen_category = b_2.a(recyclerCategory)
                .j(mCategoryAdapter)
                .p(R.layout.item_category_skeleton)
                .o(false)
                .q(true)
                .n(1000)
                .m(10)
                .l(R.color.gray_F8F8F8)
                .k(20)
                .r();
        // The position indexes the adapter's current data list, which getEquityIconList replaces.
        mCategoryAdapter.setOnItemClickListener(((adapter, view, position) -> {
            IconBean iconBean = (IconBean) adapter.getData().get(position);
            clickIcons(iconBean);
        }));

        // When the stored "app_review" flag is true, the whole video section stays hidden,
        // whatever getTTAdVideo later reports.
        if (SpUtil.getBoolean("app_review")) {
            layoutVideo.setVisibility(View.GONE);
        } else {
            layoutVideo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requirement 1 means no gate. Any other value needs login, and 3 also needs a nonzero stored
     * isMember, which getUserInfo writes from the user's level. For example, requirement 3 with a
     * logged-in user whose isMember is 0 opens OpenMemberActivity and stops there. Requirement 2
     * with the same user skips the membership check.
     */
    private void clickIcons(IconBean iconBean) {
        //先判断要不要登录
        if (iconBean.getRequirements() != 1) {
            //要登录
            if (!SpUtil.getBoolean("isLogin")) {
                OneKeyLoginUtils.getInstance().authLogin();
                return;
            } else {
                //去判断要不要开通会员
                if (iconBean.getRequirements() == 3 && SpUtil.getInt("isMember") == 0) {
                    Intent intent = new Intent(getContext(), OpenMemberActivity.class);
                    startActivity(intent);
                    return;
                }
            }
        }
        // Module "0" with a non-empty link is handled in order: the specific short-link host goes
        // to TBUtil, an http or https URL goes to H5Activity, and anything else is parsed as an
        // intent URI. Module "0" with an empty link, or a module value other than 0 to 3, does
        // nothing.
        if ("0".equals(iconBean.getAssociatedModule()) && !TextUtils.isEmpty(iconBean.getAssociatedLink())) {
            //点击 淘宝链接
            if (iconBean.getAssociatedLink().contains("s.click.taobao.com")) {
                // A link containing this host is handed to TBUtil, and the method returns before
                // the http check, so such links never open in H5Activity.
                TBUtil tbUtil = new TBUtil(getContext());
                tbUtil.openTaoBaoNative(iconBean.getAssociatedLink());
                return;
            }
            //进行跳转
            if (iconBean.getAssociatedLink().startsWith("http://") || iconBean.getAssociatedLink().startsWith("https://")) {
                //打开 H5
                Intent intent = new Intent(getContext(), H5Activity.class);
                intent.putExtra("url", iconBean.getAssociatedLink());
                startActivity(intent);
            } else {

                try {
                    // URI_INTENT_SCHEME lets the link carry a full intent description. If no
                    // activity resolves it, nothing happens, and a malformed link only prints a
                    // stack trace.
                    Intent intent = Intent.parseUri(iconBean.getAssociatedLink(), Intent.URI_INTENT_SCHEME);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
        //去充值
        else if ("1".equals(iconBean.getAssociatedModule())) {
            Intent intent = new Intent(getContext(), RechargeActivity.class);
            startActivity(intent);
        }
        //去 秒杀
        else if ("2".equals(iconBean.getAssociatedModule())) {
            Intent intent = new Intent(getContext(), SnapUpActivity.class);
            startActivity(intent);
        }
        //去 外卖红包
        else if ("3".equals(iconBean.getAssociatedModule())) {
            Intent intent = new Intent(getContext(), TakeOutActivity.class);
            startActivity(intent);
        }


    }

    /**
     * Every bound view is checked for login first. When logged out, any tap only starts the
     * one-key login and returns, so none of the cases below run.
     */
    @OnClick({2131231277, 2131233339, 2131231268, 2131232348, 2131232328, 2131232352, 2131233248, 2131233247,
            2131233207, 2131233249, 2131232350, 2131233334})
    public void onClick(View view) {
        if (!SpUtil.getBoolean("isLogin")) {
            OneKeyLoginUtils.getInstance().authLogin();
            return;
        }
        switch (view.getId()) {
            case R.id.iv_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.tv_my_coupons:
                startActivity(new Intent(getContext(), CouponsActivity.class));
                break;
            case R.id.tv_my_order:
                startActivity(new Intent(getContext(), OrderActivity.class));
                break;
            case R.id.layout_total_earnings:
                // The total-earnings tile starts MainActivity rather than an account screen.
                startActivity(new Intent(getContext(), MainActivity.class));
                break;
            case R.id.layout_expect_earnings:
                startActivity(new Intent(getContext(), AccountActivity.class));
                break;
            case R.id.layout_withdrawal:
                startActivity(new Intent(getContext(), WithdrawalActivity.class));
                break;
            case R.id.tv_customer_service:
                // Customer service opens the web chat page in H5Activity with a fixed title extra.
                Intent intent1 = new Intent(getContext(), H5Activity.class);
                intent1.putExtra("title", "我的客服");
                intent1.putExtra("url", "https://webchat-bj.clink.cn/chat.html?accessId=YOUR_ACCESS_ID&language=zh_CN");
                startActivity(intent1);
                break;
            case R.id.tv_username:
                if (!SpUtil.getBoolean("isLogin")) {
                    OneKeyLoginUtils.getInstance().authLogin();
                    return;
                }
                break;
            case R.id.iv_open_member:
                Intent intent = new Intent(getContext(), OpenMemberActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_watch_video:
                // A video may load only while the watched count is below the daily limit. For
                // example, a limit of 3 with 3 watched shows the limit toast, while 2 watched
                // starts loadZjVideoAd.
                if (video_watch_count < video_count) {
                    loadZjVideoAd();
                } else
                    ToastUtil.showCustomToast("今日观看次数已达上限");
                break;
            default:
                break;
        }
    }

    @Override
    public void getEquityIconList(List<IconBean> icons) {
        //赋值 有权益
        if (icons != null && icons.size() > 0) {
            layoutCategory.setVisibility(View.VISIBLE);
            skeletonScreen_category.hide();
            mCategoryAdapter.setList(icons);
        }
        //无权益
        else {
            layoutCategory.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTabChangeVisible() {
        //进行请求赋值
        presenter.loadGoods();
        presenter.loadEquityIcons();
        //获取穿山甲广告次数，初始化
        if (SpUtil.getBoolean("isLogin")) {
            presenter.loadUserInfo();
            tvUnloginVideo.setVisibility(View.GONE);
            layoutWatchVideo.setVisibility(View.VISIBLE);
            presenter.loadTTAdVideo();

            // The reward toast is deferred to this point. Because it runs right after
            // loadTTAdVideo is only requested, it uses the video_income left from the previous
            // getTTAdVideo.
            if (isRewardVerify) {
                ToastUtil.showCustomToast("观看激励视频+" + video_income + "元");
                isRewardVerify = false;
            }

        } else {
            resetLogin();
        }

    }

    /**
     * Puts the header back to its logged-out look: default portrait, login prompt, zero earnings,
     * open-member banner shown, and the login hint in place of the video row. It does not clear
     * the stored isMember.
     */
    private void resetLogin() {
        ivPortrait.setImageResource(R.drawable.user_portrait_default);
        tvUsername.setText("去登录");
        tvExpectEarnings.setText("0元");
        tvTotalEarnings.setText("0元");
        tvWithdrawal.setText("0元");
        ivOpenMember.setVisibility(View.VISIBLE);
        tvUnloginVideo.setVisibility(View.VISIBLE);
        layoutWatchVideo.setVisibility(View.GONE);

    }

    @Override
    public void getUserInfo(UserInfo.Userbean userbean) {
        //拿到对象 赋值
        if (userbean != null) {
            tvUsername.setText(userbean.getUsername());
            ivPortrait.setImageResource(R.mipmap.ic_icon);
            if (userbean.getLevel() == 1) {
                ivOpenMember.setVisibility(View.GONE);
            } else {
                ivOpenMember.setVisibility(View.VISIBLE);
            }
            // Storing the level here is what clickIcons later compares against 0 for requirement-3
            // icons.
            SpUtil.setInt("isMember", userbean.getLevel());
            tvTotalEarnings.setText(userbean.getAccumulatedIncome() + "元");
            tvExpectEarnings.setText(userbean.getEstimatedIncome() + "元");
            tvWithdrawal.setText(userbean.getWithdrawableAmount() + "元");
        }
    }

    @Override
    public MinePresenter createPresenter() {
        return new MinePresenter(this);
    }

    @Override
    public void getGoodsList(List<HomeGoods> result) {
        // Replaces the whole goods list with the presenter's result.
        homeDataAdapter.setList(result);
    }


    @Override
    public void getTTAdVideo(TTAdVideoBean bean) {
        // The three values are stored even when the switch is 0, so the daily-limit check in
        // onClick still uses them while the row is hidden.
        video_income = bean.getIncentiveVideoAmount();
        video_watch_count = bean.getCount();
        video_count = bean.getIncentiveVideoNumber();
        if (bean.getIncentiveVideoSwitch() == 0) {
            //不显示
            layoutWatchVideo.setVisibility(View.GONE);
        } else {
            layoutWatchVideo.setVisibility(View.VISIBLE);
            tvAdCount.setText("（每日限" + bean.getIncentiveVideoNumber() + "条）");
            tvAdMoney.setText("+" + bean.getIncentiveVideoAmount() + "元");
            // Shows watched over limit. For example, count 2 and limit 5 display "2/5".
            tvAdCountLeave.setText(bean.getCount() + "/" + bean.getIncentiveVideoNumber());
        }
    }

    @Override
    public void setPrice(String s) {
        // Price handling is handed to MineViewUpdater together with this fragment.
        MineViewUpdater.handlePriceReceived(this, s);
    }

    @Override
    public void adVideoIncome(String money) {
        // The credited amount passed in is not used. The later toast shows video_income from the
        // quota data instead.
        isRewardVerify = true;
    }

    @Override
    public void adVideoIncomeFail() {
        isRewardVerify = false;
    }


    /**
     * Gets the ad manager, requests permissions if needed, builds an AdSlot and loads a reward
     * video. On load it attaches the listeners and shows the ad at once. Credit happens in
     * onRewardVerify through presenter.loadAdVideoIncome, whose answer arrives in adVideoIncome or
     * adVideoIncomeFail.
     */
    private void loadVideoAd() {
        TTAdManager ttAdManager = AdManagerHolder.get();
        AdManagerHolder.get().requestPermissionIfNecessary(getContext());
        mTTAdNative = ttAdManager.createAdNative(Util.getApplication());
        //step3:创建激励视频广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_AD_CODE_ID")
                .setExpressViewAcceptedSize(500, 500)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        //step4:请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {

                // A load failure only shows a toast. No field is changed, so a later tap simply
                // tries again.
                ToastUtil.showCustomToast("未请求到广告，请稍后再试");
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                //step5:填充广告，设置广告互动监听回调
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                        Log.e(TAG, "***** onAdShow: ***** ");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.e(TAG, "***** rewardVideoAd bar click: ***** ");
                    }

                    @Override
                    public void onAdClose() {

                        Log.e(TAG, "***** rewardVideoAd close: ***** ");
                    }

                    @Override
                    public void onVideoComplete() {

                        Log.e(TAG, "***** rewardVideoAd complete: ***** ");
                    }

                    @Override
                    public void onVideoError() {

                        Log.e(TAG, "***** rewardVideoAd error: ***** ");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String logString = "verify:" + rewardVerify + " amount:" +
                                rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Log.e(TAG, "***** onRewardVerify: ***** " + logString);
                        // Income is requested only when the SDK reports a verified reward. A false
                        // verification is logged and nothing is credited.
                        mRewardVerify = rewardVerify;

                        if (mRewardVerify) {
                            presenter.loadAdVideoIncome();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        Log.e(TAG, "***** onRewardArrived: ***** ");
                    }
                });

                // On the play-again video, only a video error gives feedback. A second reward
                // there is not sent to the presenter.
                mttRewardVideoAd.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.e(TAG, "***** RewardPlayAgain:onAdShow ***** ");
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                        ToastUtil.showCustomToast("rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    }
                });
                //允许再看一个，奖励数量为再看次数
                mttRewardVideoAd.setRewardPlayAgainController(new TTRewardVideoAd.RewardAdPlayAgainController() {
                    @Override
                    public void getPlayAgainCondition(int playAgainCount, Callback callback) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("play_again_allow", true);
                        bundle.putString("play_again_reward_name", "金币");
                        bundle.putString("play_again_reward_amount", playAgainCount + "个");
                        callback.onConditionReturn(bundle);
                    }
                });
                //设置下载监听
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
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
                        Log.d("DML", "onInstalled==,fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }
                });

                // The ad is shown as soon as it loads, and the field is cleared so this loaded
                // instance is not shown a second time.
                if (mttRewardVideoAd != null) {
                    mttRewardVideoAd.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    mttRewardVideoAd = null;
                }
            }
        });
    }

    private void loadZjVideoAd() {
        // Creates the ad with its listener, sets the user id and starts loading. Playback begins
        // only when onZjAdVideoCached calls showAD, and credit is requested from onZjAdReward.
        zjRewardVideoAd = new ZjRewardVideoAd(getActivity(), "YOUR_ZJ_AD_ID", new ZjRewardVideoAdListener() {
            @Override
            public void onZjAdLoaded(String s) {
                Log.d("ZjRewardVideoAd", "onZjAdLoaded");
            }

            @Override
            public void onZjAdVideoComplete() {
                Log.d("ZjRewardVideoAd", "onZjAdVideoComplete");
            }

            @Override
            public void onZjAdError(ZjAdError adError) {
                Log.d("ZjRewardVideoAd", "onZjAdError...code = " + adError.getErrorCode() + " & msg = " + adError.getErrorMsg());
                // The SDK's error message is shown to the user as is. No quota or reward state
                // changes.
                ToastUtil.showToast(adError.getErrorMsg());
            }

            @Override
            public void onZjAdVideoCached() {
                Log.d("ZjRewardVideoAd", "onZjAdVideoCached");
                // Uses the field rather than a local, so it acts on the instance that was assigned
                // before loadAd started this callback chain.
                zjRewardVideoAd.showAD();
            }

            @Override
            public void onZjAdShow() {
                Log.d("ZjRewardVideoAd", "onZjAdShow");
            }

            @Override
            public void onZjAdShowError(ZjAdError error) {

            }

            @Override
            public void onZjAdClick() {
                Log.d("ZjRewardVideoAd", "onZjAdClick");
            }

            @Override
            public void onZjAdClose() {
                Log.d("ZjRewardVideoAd", "onZjAdClose");
            }

            @Override
            public void onZjAdReward(String transId) { //激励视频回调方法
                Log.d("ZjRewardVideoAd", "onZjAdReward");
                // This path counts any reward callback as verified and asks the presenter to
                // credit income. The result then flows through adVideoIncome into isRewardVerify.
                mRewardVerify = true;
                presenter.loadAdVideoIncome();
            }

            @Override
            public void onZjAdTradeId(String tradeId, String rewardName, boolean rewardVerify) {
                Log.d("ZjRewardVideoAd", "onZjAdTradeId");
            }
        });
        // The stored "phone" value is attached as the user id before loadAd, so it goes with the
        // load request.
        zjRewardVideoAd.setUserId(SpUtil.getString("phone")); //用户id
        zjRewardVideoAd.loadAd();

    }

}
