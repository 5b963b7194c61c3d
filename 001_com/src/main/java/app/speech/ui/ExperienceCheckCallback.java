/*
 * Handles the experience-check API reply for an experience activity: both paths hide the loading
 * indicator, then either show the reward dialog, hand the result on, or close every activity.
 */
package app.speech.ui;

import app.helper.ActivityStack;
import app.helper.ToastUtil2;
import com.meltara.speech.activity.BaseExperienceActivity;
import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.net.ApiError;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;

public class ExperienceCheckCallback extends ApiCallback<ExperienceCheckResult> {
    public final BaseExperienceActivity activity;

    public ExperienceCheckCallback(BaseExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        ToastUtil2.showToastInternal(error.message, false);
        activity.hideLoading();
        // Error code 8013 tears down the whole activity stack; any other error is treated as a
        // failed check with no data, so handleExperienceCheck must accept null.
        if (error.code == 8013) {
            ActivityStack.ActivityStackHolder.instance.closeAllActivities();
        } else {
            activity.handleExperienceCheck(null);
        }
    }

    @Override
    public void onSuccess(ExperienceCheckResult data) {
        // The needed seconds are stored before branching, so either branch can read the updated
        // value.
        activity.surplusSeconds = data.getNeedSecond();
        activity.hideLoading();
        if (data.isResult()) {
            activity.showRewardDialog(data.getTipsSecond());
        } else {
            activity.handleExperienceCheck(data);
        }
    }
}
