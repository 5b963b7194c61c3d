/*
 * Handles a successful package-check response. It keeps only the listed package names that are
 * installed on this device. If any remain, it sends them through reportAppInfos on the shared
 * AdRequestClient, as a list under the key appInfos.
 */
package app.helper;

import android.content.Context;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.net.RequestBodyUtil;
import com.meltara.speech.voicereadsdk.bean.AppInfoBean;
import com.meltara.speech.voicereadsdk.bean.resp.CheckPackageName;

import f4.RequestCallback;
import k4.AdRequestClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CheckPackageCallback extends ApiCallback<CheckPackageName> {

    public final Context context;
    public final Instances host;

    public CheckPackageCallback(Instances host, Context context) {
        this.host = host;
        this.context = context;
    }

    @Override
    public void onSuccess(CheckPackageName data) {
        List<AppInfoBean> list = new ArrayList<>();

        for (String pkg : data.getPackageList()) {
            if (ApkInstallUtils.isAppInstalled(context, pkg)) {
                list.add(new AppInfoBean(pkg));
            }
        }
        // Nothing is sent when the response list is empty or none of its packages is installed.
        if (!list.isEmpty()) {
            AdRequestClient c = AdRequestClient.Holder.INSTANCE;
            Map requestParams = Collections.singletonMap("appInfos", list);
            c.api.reportAppInfos(RequestBodyUtil.create(requestParams)).enqueue(new RequestCallback<>());
        }
    }

}
