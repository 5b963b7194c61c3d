/*
 * Decides whether, and in which form, to prompt the user again to install a downloaded app named
 * in a retry-install response. It returns early unless the ad id is nonzero, the package is not
 * yet launchable and the DownloadController reports it ready to install. Show type 1 opens
 * RetryInstallDialog, 2 starts the install at once, and 3 adds a banner to the top of the given
 * view's root layout. Types 2 and 3 track a landingretain_page_view event with the type and ad id.
 */
package app.helper;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;

import app.dialog.RetryInstallDialog;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.listener.DownloadController;

import java.util.HashMap;
import java.util.Map;

public class RetryInstallHelper {

    public static void showRetryInstall(Context context, RetryInstallResult retryResult, View customBackView) {
        if (retryResult.getAdId() == 0) {
            return;
        }

        String packageName = retryResult.getPackageName();
        // A null launch intent is taken to mean the package is not installed yet.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        boolean isInstall = intent != null;
        if (isInstall) {
            return;
        }

        // The controller is looked up by ad id, log id and package name, with both ids passed as
        // strings.
        DownloadController downloadController = DownloadController.getInstance(context, String.valueOf(retryResult.getAdId()),
                String.valueOf(retryResult.getLogId()), retryResult.getPackageName());
        if (!downloadController.isReadyToInstall()) {
            return;
        }

        if (retryResult.getShowType() == 1) {
            // 弹窗样式
            new RetryInstallDialog(context, retryResult).show();
        } else if (retryResult.getShowType() == 2) {
            downloadController.installSilently();

            Map<String, Object> params = new HashMap<>();
            params.put("landingretain_type", 1);
            params.put("adId", retryResult.getAdId());
            EventTracker.track("landingretain_page_view", params);
        } else if (retryResult.getShowType() == 3) {
            // banner
            // 第一步，找到自定义布局的根布局是不是容许一个父布局包裹，如果是，添加布局
            View rootView = customBackView.getRootView();

            if (rootView instanceof ViewGroup) {
                ViewGroup parentViewGroup = (ViewGroup) rootView;
                // Inflating with the parent but attachToRoot false builds the layout without
                // adding it. addView below attaches it with its own params.
                ViewGroup bannerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.xlx_voice_layout_retry_install, parentViewGroup, false);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int margin = context.getResources().getDimensionPixelOffset(R.dimen.xlx_voice_dp_5);
                // The top margin adds the status bar height so the banner starts below it. For
                // example, a 72 px status bar plus a 5 dp margin of 15 px gives 87 px.
                layoutParams.setMargins(margin, ActivityInitializer.getStatusBarHeight(context) + margin, margin, 0);
                parentViewGroup.addView(bannerView, layoutParams);
                // 关闭按钮
                bannerView.findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new RemoveChildClickListener(parentViewGroup, bannerView));

                // Loads the sponsor logo into the banner icon through the SDK-wide image loader.
                ImageView icon = bannerView.findViewById(R.id.xlx_voice_iv_icon);
                String sponsorLogo = retryResult.getSponsorLogo();
                ImageLoadUtils.getImageLoader().loadImage(context, sponsorLogo, icon);
                // 点击安装
                bannerView.findViewById(R.id.xlx_voice_tv_install).setOnClickListener(new InstallClickListener(downloadController));

                TextView retry_tips = bannerView.findViewById(R.id.xlx_voice_tv_retry_tips);
                // Html.fromHtml renders the quoted sponsor name in a highlight color, then a line
                // break and the install prompt.
                String tips = String.format("<font color='#FF295B'>“%s”</font>已下载完成！<br>请点击安装，前往试玩</font>", retryResult.getSponsorName());
                retry_tips.setText(Html.fromHtml(tips));

                Map<String, Object> params = new HashMap<>();
                params.put("landingretain_type", 2);
                params.put("adId", retryResult.getAdId());
                EventTracker.track("landingretain_page_view", params);
            }
        }
    }

}
