/*
 * Asks the backend through ReportApi whether a reward may be granted for one ecpmId. If allowed,
 * it notifies the voice ad listener and stores the id so that id is not checked again.
 */
package app.helper;

import app.voice.api.ReportApi;
import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.LandingSuccess;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

/**
 * 奖励校验
 */
public class RewardVerifier {


    public static void verifyReward(String ecpmId, String tagId, float ecpm, boolean isEncrypt) {
        // An id equal to the stored speech_reward_tag_id returns at once without a request.
        if (SpUtils.getPrefs()
                .getString("speech_reward_tag_id", "").equals(ecpmId)) {
            return;
        }
        //这里请求一下后台接口
        ReportApi.requestLandingSuccess(ecpmId, new ApiCallback<LandingSuccess>() {

            @Override
            public void onSuccess(LandingSuccess landingSuccess) {
                //当后台返回了可以正常发奖时

                if (landingSuccess.getGiveReadingReward() == 1 && SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                    SpUtils.getPrefs()
                            .edit().putString("speech_reward_tag_id", ecpmId).apply();
                    SpeechVoiceSdk.getAdManger().getVoiceAdListener().onRewardVerify(tagId, ecpm, 1, isEncrypt);
                }
            }
        });
    }
}
