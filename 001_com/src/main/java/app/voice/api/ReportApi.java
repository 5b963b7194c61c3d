package app.voice.api;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.net.RequestBodyUtil;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.req.UploadErrorData;
import com.meltara.speech.voicereadsdk.bean.resp.LandingSuccess;

import java.util.HashMap;
import java.util.Map;

import f4.RequestCallback;
import k4.AdRequestClient;

/**
 * The voice SDK's reports to its server (errors, closes, tags, the advertised app's install and
 * open), sent without waiting for the answer; and the landing task's reward check.
 */
public class ReportApi {

    public static void uploadErrorData(UploadErrorData data) {
        AdRequestClient.Holder.INSTANCE.api.uploadErrorData(data).enqueue(new RequestCallback<>());
    }

    public static void uploadAppInfo(BaseAppInfo info) {
        AdRequestClient.Holder.INSTANCE.api.uploadAppInfo(info).enqueue(new RequestCallback<>());
    }

    /**
     * Each report gets a fresh RequestCallback; the answer is never handed back to the caller.
     */
    public static void reportClose(String tagId) {
        AdRequestClient.Holder.INSTANCE.api.reportClose(RequestBodyUtil.create(params("tagId", tagId)))
                .enqueue(new RequestCallback<>());
    }

    public static void reportTag(String tagId) {
        AdRequestClient.Holder.INSTANCE.api.reportTag(RequestBodyUtil.create(params("tagId", tagId)))
                .enqueue(new RequestCallback<>());
    }

    /**
     * The body carries both tagId and logId.
     */
    public static void reportTagClick(String logId, String tagId) {
        Map<String, Object> params = params("tagId", tagId);
        params.put("logId", logId);
        AdRequestClient.Holder.INSTANCE.api.reportTagClick(RequestBodyUtil.create(params)).enqueue(new RequestCallback<>());
    }

    public static void reportPackageInstall(String logId, String tagId, String packageName) {
        AdRequestClient.Holder.INSTANCE.api.reportPackageInstall(RequestBodyUtil.create(app(logId, tagId, packageName)))
                .enqueue(new RequestCallback<>());
    }

    public static void reportPackageOpen(String logId, String tagId, String packageName) {
        AdRequestClient.Holder.INSTANCE.api.reportPackageOpen(RequestBodyUtil.create(app(logId, tagId, packageName)))
                .enqueue(new RequestCallback<>());
    }

    /**
     * Unlike the reports, the caller's callback gets the answer, since the reward depends on it.
     */
    public static void requestLandingSuccess(String ecpmId, ApiCallback<LandingSuccess> callback) {
        AdRequestClient.Holder.INSTANCE.api.requestLandingSuccess(RequestBodyUtil.create(params("ecpmId", ecpmId)))
                .enqueue(callback);
    }

    /**
     * A new mutable HashMap on each call, so callers may add keys; a null value stays in the map
     * as a key with a null value.
     */
    private static Map<String, Object> params(String key, Object value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    /**
     * Body shared by the install and open reports: logId, tagId and packageName.
     */
    private static Map<String, Object> app(String logId, String tagId, String packageName) {
        Map<String, Object> params = params("logId", logId);
        params.put("tagId", tagId);
        params.put("packageName", packageName);
        return params;
    }
}
