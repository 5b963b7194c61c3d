/*
 * Download-retention dialog built entirely in its constructor from one ad detail: the ad name,
 * content and icon, plus both button labels from its landingBackShow block. Back and outside
 * touches cannot cancel it, so only its two buttons close it. Confirm may hand the ad to the
 * DownloadController with a click event name, then dismisses. Cancel tracks a quit event with the
 * ad id, dismisses and closes all activities. A page-view event carrying the ad id is tracked on
 * create.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.helper.ActivityStack;
import app.helper.ImageLoadUtils;
import com.meltara.speech.dialog.BaseDialog;
import com.meltara.speech.listener.DownloadController;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.util.Collections;

public class DownloadHintDialog extends BaseDialog {
    public final SingleAdDetailResult adDetail;

    public ViewGroup rootView;
    public TextView titleView;
    public TextView contentView;
    public TextView confirmView;
    public TextView cancelView;
    public ImageView iconView;

    /**
     * adDetail and its landingBackShow must be non-null, since both are read below without checks.
     */
    public DownloadHintDialog(@NonNull Context context, DownloadController downloadController, SingleAdDetailResult adDetail) {
        super(context, R.style.xlx_voice_dialog);
        this.adDetail = adDetail;

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // rootView is assigned inside this call so the lookups that follow can use it.
        setContentView(rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.xlx_voice_dialog_download_hint, null));

        titleView = rootView.findViewById(R.id.xlx_voice_tv_title);
        contentView = rootView.findViewById(R.id.xlx_voice_tv_content);
        confirmView = rootView.findViewById(R.id.xlx_voice_tv_confirm);
        cancelView = rootView.findViewById(R.id.xlx_voice_tv_cancel);
        iconView = rootView.findViewById(R.id.xlx_voice_detail_ad_icon);

        titleView.setText(adDetail.adName);
        contentView.setText(adDetail.adContent);
        confirmView.setText(adDetail.landingBackShow.downloadText);
        ImageLoadUtils.loadImage2(context, adDetail.iconUrl, iconView);

        confirmView.setOnClickListener(v -> onDownloadClick(adDetail, downloadController, v));
        cancelView.setText(adDetail.landingBackShow.exitText);
        cancelView.setOnClickListener(v -> onQuitClick(adDetail, v));
    }

    private void onDownloadClick(SingleAdDetailResult result, DownloadController downloadController, View v) {
        // Only a downloadMethod other than "1" reaches the controller; with "1" the click just
        // dismisses. A null downloadMethod throws here.
        if (!result.downloadMethod.equals("1")) {
            downloadController.handleDownloadClick(result, "downloadretain_download_click");
        }
        dismiss();
    }

    public final void onQuitClick(SingleAdDetailResult result, View v) {
        EventTracker.trackWithParams("downloadretain_quit_click", Collections.singletonMap("adId", result.adId));
        dismiss();
        ActivityStack.ActivityStackHolder.instance.closeAllActivities();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventTracker.trackWithParams("downloadretain_page_view", Collections.singletonMap("adId", adDetail.adId));
    }
}
