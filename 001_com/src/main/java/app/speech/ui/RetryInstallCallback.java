/*
 * Stores the retry-install result from the server on the activity, then asks the activity to show
 * the retry-install prompt with that result.
 */
package app.speech.ui;

import com.meltara.speech.activity.BaseSpeechActivity;
import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;

public class RetryInstallCallback extends ApiCallback {

    public final BaseSpeechActivity controller;

    public RetryInstallCallback(BaseSpeechActivity controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(Object o) {
        RetryInstallResult result = (RetryInstallResult) o;
        controller.retryInstallResult = result;
        controller.showRetryInstall(result);
    }
}
