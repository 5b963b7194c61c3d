package app.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.bean.MultipleRewardAdDataProxy;
import com.meltara.speech.voicereadsdk.bean.SingleAdDataProxy;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.constant.SDKConstant;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardExperienceGuideActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

/**
 * 调起引导
 * 2：H5调起的引导
 */
public class GuideLauncher {

    /**
     * Model "2" opens the guide as a web page with extra query parameters. Any other model opens
     * the native guide activity, and only for the two known proxy types; other IAdData types start
     * nothing.
     */
    public static void launchGuide(Activity context, IAdData iAdData, boolean isClickExperience, boolean isAutoEjectLayerType) {
        String guideShowModel = iAdData.getGuideTip().getGuideShowModel();
        if (TextUtils.equals(guideShowModel, "2")) {
            Intent intent = new Intent(context, SpeechWebViewActivity.class);
            String url = iAdData.getGuideTip().getGuideH5Url();
            // Adds "&" when the URL already has a query and "?" otherwise. For example, "a?x=1"
            // becomes "a?x=1&sdk=1&…".
            url = url + (url.contains("?") ? "&" : "?");
            url = url + "sdk=1";
            url = url + "&versionCode=" + SDKConstant.SDK_VERSION_CODE;
            url = url + "&isClickExperience=" + (isClickExperience ? 1 : 0);
            // This is read before the flag is cleared below, so the page still sees 1 on the first
            // click itself.
            url = url + "&isFirstShow=" + (SpUtils.isFirstClickExperience() ? 1 : 0);
            url = url + "&isAutoEjectLayerType=" + (isAutoEjectLayerType ? 1 : 0);
            if (isClickExperience) {
                // 标记已不是首次点击体验
                SpUtils.setFirstClickExperience(false);
            }

            intent.putExtra("url", url);
            intent.putExtra("hindDownloadButton", true);
            intent.putExtra("EXTRA_TRANSPARENT", true);
            intent.putExtra("data", iAdData.convertSingleAdDetail());
            // Both branches use request code 273, so the caller receives the result the same way
            // whichever guide is shown.
            context.startActivityForResult(intent, 273);
        } else {
            if (iAdData instanceof MultipleRewardAdDataProxy) {
                MultipleRewardAdResult multipleRewardAdResult = ((MultipleRewardAdDataProxy) iAdData).multipleRewardAdResult;
                Intent intent = new Intent(context, SpeechVoiceMultipleRewardExperienceGuideActivity.class);
                intent.putExtra("EXTRA_MULTIPLE_REWARD", multipleRewardAdResult);
                intent.putExtra("is_click_experience", isClickExperience);
                intent.putExtra("is_auto_eject_layer_type", isAutoEjectLayerType);
                // context is declared as Activity, so this check is always true and the
                // startActivity branch is never reached.
                if (context instanceof Activity) {
                    context.startActivityForResult(intent, 273);
                } else {
                    context.startActivity(intent);
                }
            } else if (iAdData instanceof SingleAdDataProxy) {
                SingleAdDetailResult singleAdDetailResult = ((SingleAdDataProxy) iAdData).adDetailResult;
                Intent intent = new Intent(context, SpeechVoiceMultipleRewardExperienceGuideActivity.class);
                intent.putExtra("data", singleAdDetailResult);
                intent.putExtra("is_click_experience", isClickExperience);
                intent.putExtra("is_auto_eject_layer_type", isAutoEjectLayerType);
                if (context instanceof Activity) {
                    context.startActivityForResult(intent, 273);
                } else {
                    context.startActivity(intent);
                }
            }
        }
    }
}
