/*
 * Picks and launches the next landing activity for an ad, then usually closes the current one;
 * start never calls next on the countdown chain. Below page count 2, startLandingActivity chooses
 * a slogan page or a type-specific page via resolveLandingClass and passes an incremented page
 * count. From page count 2 on, start follows a fixed order of config and ad-detail checks to pick
 * a final landing page, and falls back to the clock landing page if anything throws.
 * userClickedSkip is static state: start copies it from the countdown state, and
 * startLandingActivity clears it after each launch.
 */
package voice.pages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.EventBusEntity;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import org.greenrobot.eventbus.EventBus;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockPopupWindowLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceDuplicatesExcludeQuestionLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveAdActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle1Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle2Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle3Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupFuzzyLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceTiktokMallIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoicePictureFullActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSloganIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSoundFullActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceVideoFullActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceVideoHalfActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceOpenActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity;

import java.util.Arrays;
import java.util.List;

import voice.VoiceUrlProvider;
import app.helper.SpUtils;
import com.meltara.speech.activity.BaseSpeechActivity;
import com.meltara.speech.activity.SpeechPageHost;
import com.meltara.speech.countdown.BaseCountDownTask;
import com.meltara.speech.countdown.CountDownManager;
import com.meltara.speech.countdown.CountDownTask;

public class PageRouter extends BaseCountDownTask {
    /**
     * advertType codes that make the slogan pages eligible in startLandingActivity; they are
     * compared as strings.
     */
    public static final List<String> advertTypesWithSlogan = Arrays.asList("0", "1", "3");
    public SpeechPageHost pageController;
    public Activity activity;
    public SingleAdDetailResult adDetail;
    /**
     * Overwritten from the countdown state in start, so the constructor value matters only before
     * start runs.
     */
    public boolean useWebUi = false;

    //是否主动点击了跳过
    public static boolean userClickedSkip = false;

    public PageRouter(Activity activity, SpeechPageHost currentActivity, SingleAdDetailResult adDetail, boolean useWebUi) {
        this.useWebUi = useWebUi;
        this.activity = activity;
        this.adDetail = adDetail;
        this.pageController = currentActivity;
    }

    /**
     * Leaves useWebUi at its default false until start copies the state value.
     */
    public PageRouter(Activity activity, SpeechPageHost currentActivity, SingleAdDetailResult adDetail) {
        this.activity = activity;
        this.adDetail = adDetail;
        this.pageController = currentActivity;
    }

    /**
     * Does not finish the caller; the callers in start set the transition and finish the activity
     * themselves.
     */
    public static void startLandingActivity(Context activity, SingleAdDetailResult result, PageConfig pageConfig, RetryInstallResult retryInstallResult, OverPageResult overPageResult, int pageCount) {
        // && binds tighter than ||, so this is true when readFirst is 1 on the first page, or
        // readFirst is not 1 on a later page. For example, readFirst 1 with pageCount 0 gives
        // true, readFirst 1 with pageCount 1 gives false, and readFirst 0 with pageCount 1 gives
        // true.
        boolean interceptScreenshot = result.readFirst == 1 && pageCount == 0 || result.readFirst != 1 && pageCount != 0;

        Class<? extends Activity> landing;
        // Slogan pages are used only when the flag above holds and advertType is 0, 1 or 3;
        // sloganType 4 selects the open page, and any other value selects the slogan-read page.
        if (interceptScreenshot && advertTypesWithSlogan.contains(result.advertType)) {
            if (result.sloganType == 4) {
                landing = SpeechVoiceOpenActivity.class;
            } else {
                landing = SpeechVoiceSloganReadActivity.class;
            }
        } else {
            landing = resolveLandingClass(result);
        }
        Intent intent = new Intent(activity, landing);
        // The launched page receives pageCount + 1, for example 1 when launched from page 0.
        intent.putExtra("EXTRA_PAGE_COUNT", pageCount + 1);
        intent.putExtra("data", result);
        intent.putExtra("userClickSkip", userClickedSkip);
        intent.putExtra("EXTRA_PAGE_CONFIG", pageConfig);
        intent.putExtra("EXTRA_OVER_PAGE", overPageResult);
        intent.putExtra("EXTRA_RETRY_INSTALL", retryInstallResult);
        activity.startActivity(intent);
        // Reset after use so a skip click carries into only this one launch.
        userClickedSkip = false;
    }

    /**
     * Branches are tested in order and the first match wins. advertType 9 beats everything, and
     * mode 11 beats advertTypes 2, 4, 5 and 6; for example, advertType 2 with mode 11 opens a live
     * video style page, not the mall page.
     */
    public static Class<? extends Activity> resolveLandingClass(SingleAdDetailResult result) {
        Class<? extends Activity> landing;
        if (TextUtils.equals("9", result.advertType)) {
            landing = SpeechVoiceLiveVideoH5Activity.class;
        } else if (result.mode == 11) {
            // livePageShowModel 3 and 2 pick styles 3 and 2; any other value, including 0, falls
            // to style 1.
            if (result.livePageShowModel == 3) {
                landing = SpeechVoiceLiveVideoStyle3Activity.class;
            } else if (result.livePageShowModel == 2) {
                landing = SpeechVoiceLiveVideoStyle2Activity.class;
            } else {
                landing = SpeechVoiceLiveVideoStyle1Activity.class;
            }
        } else if (TextUtils.equals("2", result.advertType)) {
            landing = SpeechVoiceTiktokMallIntroduceActivity.class;
        } else if (TextUtils.equals("4", result.advertType)) {
            landing = SpeechVoiceIntroduceWebViewActivity.class;
        } else if (TextUtils.equals("5", result.advertType)) {
            landing = SpeechVoiceLiveAdActivity.class;
        } else if (TextUtils.equals("6", result.advertType)) {
            landing = SpeechVoiceBrowseWebViewActivity.class;
        } else if (result.showType == 2) {
            if (result.advertVideoIntroduce.getShowType() == 1) {
                landing = SpeechVoiceVideoFullActivity.class;
            } else {
                landing = SpeechVoiceVideoHalfActivity.class;
            }
        } else if (result.showType == 3) {
            landing = SpeechVoicePictureFullActivity.class;
        } else if (result.sloganType == 2 || result.sloganType == 3) {
            landing = SpeechVoiceSloganIntroduceActivity.class;
        } else {
            if (result.introduceFullScreen) {
                landing = SpeechVoiceSoundFullActivity.class;
            } else {
                landing = SpeechVoiceSloganIntroduceActivity.class;
            }
        }
        return landing;
    }

    /**
     * The callback must be a CountDownManager and pageController a BaseSpeechActivity, since both
     * are cast.
     */
    @Override
    public void start(CountDownTask.Callback task) {
        CountDownTask.State state = ((CountDownManager) task).state;
        // Copies the skip flag into the static field that startLandingActivity forwards and then
        // clears.
        userClickedSkip = state.userClickSkip;
        useWebUi = state.useWebUi;
        // From page count 2 upward the final landing page is chosen here; lower counts open
        // another intermediate page through startLandingActivity.
        if (((BaseSpeechActivity) pageController).getPageCount() >= 2) {
            OverPageResult overPageResult = ((BaseSpeechActivity) pageController).overPageResult;
            // 出现异常时回退到打卡落地页
            try {
                AdvertAppInfo advertAppInfo = adDetail.advertAppInfo;
                boolean hasAdvertAppInfo = advertAppInfo.hasAdvertAppInfo;
                String adAppInfoShowType = advertAppInfo.adAppInfoShowType;
                // 1 when the ad's mode is 1, else 0; checked only after the web-landing, app-info,
                // link-task and advertType 3 cases have failed.
                int i = adDetail.mode == 1 ? 1 : 0;
                PageConfig pageConfig = ((BaseSpeechActivity) pageController).pageConfig;
                // useWebLanding 1 outranks every other case and opens the web landing page with
                // the URL from VoiceUrlProvider.
                if (pageConfig != null && pageConfig.useWebLanding == 1) {
                    SpeechWebLocationActivity.start(activity, VoiceUrlProvider.getUrl(), adDetail, overPageResult.getRawData(), true);
                } else if (hasAdvertAppInfo && TextUtils.equals(adAppInfoShowType, "sdk")) {
                    SpeechVoiceAppInfoActivity.start(activity, adDetail, false);
                    return;
                } else if (adDetail.hasLinkTask == 1) {
                    if (useWebUi) {
                        EventBus.getDefault().post(EventBusEntity.createShowWebUi());
                        return;
                    } else {
                        SpeechWebLocationActivity.start(activity, VoiceUrlProvider.getUrl(), adDetail, overPageResult.getRawData(), true);
                    }
                } else if (TextUtils.equals(adDetail.advertType, "3")) {
                    if (!SpUtils.getPrefs().getBoolean("duplicates_exclude_question", false)) {
                        SingleAdDetailResult detailResult = adDetail;
                        if (detailResult.readingNoReward == 1) {
                            Intent intent = new Intent(activity, SpeechVoiceMultipleRewardSingleActivity.class);
                            intent.putExtra("data", detailResult);
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, SpeechVoiceMultipleRewardLandingActivity.class);
                            intent.putExtra("data", detailResult);
                            intent.putExtra("OVER_PAGE_DATA", overPageResult);
                            activity.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(activity, SpeechVoiceDuplicatesExcludeQuestionLandingActivity.class);
                        intent.putExtra("data", adDetail);
                        activity.startActivity(intent);
                    }
                } else if (i != 0) {
                    Intent intent = new Intent(activity, SpeechVoiceClockLandingActivity.class);
                    intent.putExtra("ad_detail", adDetail);
                    intent.putExtra("data", overPageResult);
                    activity.startActivity(intent);
                } else {
                    SingleAdDetailResult detailResult = adDetail;
                    int mode = detailResult.mode;
                    // Mode 7 finishes the current activity before launching the popup clock page
                    // and then returns, so the shared finish below is skipped.
                    if (mode == 7) {
                        String str = "";
                        // The poster background is the first packet image, or an empty string when
                        // the list is empty.
                        if (detailResult.packetImgList.size() > 0) {
                            str = adDetail.packetImgList.get(0);
                        }
                        SingleAdDetailResult singleDetail = adDetail;
                        activity.finish();
                        Intent intent = new Intent(activity, SpeechVoiceClockPopupWindowLandingActivity.class);
                        intent.putExtra("data", overPageResult);
                        intent.putExtra("single_detail", singleDetail);
                        intent.putExtra("poster_bg", str);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        return;
                    }
                    else if (mode == 6) {
                        // pageShowModel 2 gives the white popup page; any other value, or a null
                        // overPageResult, gives the blurred one.
                        if (overPageResult != null && overPageResult.getPageShowModel() == 2) {
                            //明亮背景
                            Intent intent = new Intent(activity, SpeechVoicePopupWhiteLandingActivity.class);
                            intent.putExtra("data", detailResult);
                            intent.putExtra("over_page_data", overPageResult);
                            activity.startActivity(intent);
                        } else {
                            //模糊背景
                            Intent intent = new Intent(activity, SpeechVoicePopupFuzzyLandingActivity.class);
                            intent.putExtra("data", detailResult);
                            intent.putExtra("over_page_data", overPageResult);
                            activity.startActivity(intent);
                        }
                        // Both popup variants share the slide transition, applied after
                        // startActivity and before the finish below.
                        activity.overridePendingTransition(R.anim.xlx_voice_slide_in_right, R.anim.xlx_voice_slide_out_left);
                    } else {
                        // Any other mode follows the same web-UI rule as the link-task case.
                        if (useWebUi) {
                            EventBus.getDefault().post(EventBusEntity.createShowWebUi());
                            return;
                        } else {
                            SpeechWebLocationActivity.start(activity, VoiceUrlProvider.getUrl(), adDetail, overPageResult.getRawData(), true);
                        }
                    }
                }
                // Reached by every branch that did not return: the new page is started first, then
                // this one is closed.
                activity.finish();
            } catch (Throwable e) {
                // Fallback for any failure above: it opens the clock landing page with the same
                // keys as the mode 1 branch, then closes this activity.
                Intent intent = new Intent(activity, SpeechVoiceClockLandingActivity.class);
                intent.putExtra("ad_detail", adDetail);
                intent.putExtra("data", overPageResult);
                activity.startActivity(intent);
                activity.finish();
            }
        }
        else{
            // Forwards the host's config, retry-install and over-page data along with its current
            // page count; startLandingActivity increments the count for the new page.
            startLandingActivity(activity, adDetail, ((BaseSpeechActivity) pageController).pageConfig, ((BaseSpeechActivity) pageController).retryInstallResult, ((BaseSpeechActivity) pageController).overPageResult, ((BaseSpeechActivity) pageController).getPageCount());
            // The fade transition is set right after startActivity, then this activity closes.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            activity.finish();
        }
    }
}
