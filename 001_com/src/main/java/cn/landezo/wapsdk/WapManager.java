package cn.landezo.wapsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import cn.landezo.callback.HttpCallback;
import cn.landezo.request.ApiRequest;
import cn.landezo.wapsdk.listener.WapInitListener;
import cn.landezo.wapsdk.listener.WapRewardListener;

/**
 * Entry of the WAP reading SDK: initSDK checks the app id with the reading server and keeps it for
 * the reading pages; openWebView opens the reading page as its own screen, whose rewards go to the
 * given listener until detach.
 */
public class WapManager {

    /**
     * Reported to a reading page's WapRewardListener when initSDK has not succeeded.
     */
    public static final int ERROR_NOT_INIT = 703;

    /**
     * Created lazily in getInstance under the class lock; detach clears only the listener and
     * keeps appId.
     */
    public static WapManager instance;

    public String appId;
    public WapRewardListener rewardListener;

    public static synchronized WapManager getInstance() {
        if (instance == null) {
            instance = new WapManager();
        }
        return instance;
    }

    /**
     * Drops the listener that openWebView handed on; a reading screen still open reports to no one.
     */
    public static void detach() {
        // Does nothing before getInstance has run.
        if (instance != null) {
            instance.rewardListener = null;
        }
    }

    public void initSDK(Context context, final String appId, final WapInitListener listener) {
        ApiRequest request = new ApiRequest("init");
        // appId is kept only once the server accepts it; until then reading pages report
        // ERROR_NOT_INIT.
        request.params.put("appId", appId);
        request.enqueue(new HttpCallback() {
            @Override
            public void onError(int code) {
                if (listener != null) {
                    listener.onError("init failed: " + code);
                }
            }

            @Override
            public void onSuccess(String result) {
                String error;
                try {
                    JSONObject answer = new JSONObject(result);
                    // Only code 0 is success; a missing code reads as -1 and counts as a refusal.
                    error = answer.optInt("code", -1) == 0 ? null : answer.optString("msg");
                } catch (JSONException e) {
                    // An answer that is not JSON is reported with its raw text.
                    error = "init failed: " + result;
                }
                // A failed init leaves any appId that was accepted earlier in place.
                if (error == null) {
                    WapManager.this.appId = appId;
                }
                if (listener != null) {
                    if (error == null) {
                        listener.onSuccess();
                    } else {
                        listener.onError(error);
                    }
                }
            }
        });
    }

    public void openWebView(Activity activity, String userId, String url, WapRewardListener listener) {
        // Every reading screen still open now reports to this listener, not just the new one.
        rewardListener = listener;
        Intent intent = new Intent(activity, WapActivity.class);
        intent.putExtra(WapActivity.EXTRA_USER_ID, userId);
        intent.putExtra(WapActivity.EXTRA_URL, url);
        // An Activity context is required, so no NEW_TASK flag is needed.
        activity.startActivity(intent);
    }
}
