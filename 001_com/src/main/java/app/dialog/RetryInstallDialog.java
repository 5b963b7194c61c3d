/*
 * Offers to resume installing an ad's app. It shows the sponsor's logo, name and description, and
 * tracks a page view, a quit click or a landing click with the ad id. The constructor gets a
 * DownloadController keyed by the ad id, log id and package name. The action button installs
 * through that controller only when it reports ready, and both buttons then dismiss.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.helper.ImageLoadUtils;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.dialog.BaseDialog;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.listener.DownloadController;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RetryInstallDialog extends BaseDialog {

    /**
     * Obtained from DownloadController.getInstance using the ad and log ids in string form plus
     * the package name.
     */
    public final DownloadController landingHelper;
    public RetryInstallResult result;

    public RetryInstallDialog(@NonNull Context context, RetryInstallResult result) {
        super(context, R.style.xlx_voice_dialog);
        // Back presses and outside taps are ignored; only the close and action buttons dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.result = result;

        landingHelper = DownloadController.getInstance(context, String.valueOf(result.getAdId()), String.valueOf(result.getLogId()), result.getPackageName());
        // A retry has no page listening to the controller: it watches for the install itself.
        landingHelper.setAutoLaunch(true);

        // With a null parent, the inflater does not apply the root's XML layout params.
        setContentView(LayoutInflater.from(context).inflate(R.layout.xlx_voice_dialog_speech_retry_install, null));

        ImageView icon = findViewById(R.id.xlx_voice_dialog_icon_iv);
        TextView appName = findViewById(R.id.xlx_voice_dialog_app_name_tv);
        TextView appDesc = findViewById(R.id.xlx_voice_dialog_app_desc_tv);
        View close = findViewById(R.id.xlx_voice_dialog_close_tv);
        TextView action = findViewById(R.id.xlx_voice_dialog_action_button);

        ImageLoadUtils.loadImage2(context, result.getSponsorLogo(), icon);
        appName.setText(result.getSponsorName());
        appDesc.setText(result.getAdvertDetail());

        close.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // singletonMap builds the one-entry parameter map for this event.
                EventTracker.trackWithParams("landingretain_quit_click", Collections.singletonMap("adId", result.getAdId()));
                dismiss();
            }
        });

        action.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.trackWithParams("landingretain_landing_click", Collections.singletonMap("adId", result.getAdId()));
                // When the controller isn't ready, the tap still dismisses, but nothing is
                // installed.
                if (landingHelper.isReadyToInstall()) {
                    landingHelper.installSilently();
                }
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Dialog runs onCreate once, on the first show, so the page view is tracked when the dialog
     * first appears, not when it is constructed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Map<String, Object> map2 = new HashMap<>();
        // The retain type is always reported as 0 from this dialog.
        map2.put("landingretain_type", 0);
        map2.put("adId", result.getAdId());
        EventTracker.trackWithParams("landingretain_page_view", map2);
    }
}
