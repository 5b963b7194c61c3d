/*
 * On a successful over-page request, stores the result on the fuzzy landing activity, also puts it
 * into the activity's intent under "over_page_data", and then shows the landing page, in that
 * order.
 */
package app.speech.ui;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupFuzzyLandingActivity;

public class FuzzyLandingOverPageCallback extends ApiCallback<OverPageResult> {
    public final SpeechVoicePopupFuzzyLandingActivity activity;

    public FuzzyLandingOverPageCallback(SpeechVoicePopupFuzzyLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OverPageResult data) {
        activity.overPageResult = data;
        activity.getIntent().putExtra("over_page_data", data);
        activity.showLandingPage();
    }
}
