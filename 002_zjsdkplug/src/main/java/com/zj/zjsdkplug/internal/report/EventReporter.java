/*
 * Posts one named event's parameters to the event endpoint, signed, without waiting for or acting
 * on the result.
 */
package com.zj.zjsdkplug.internal.report;

import com.zj.zjsdkplug.internal.net.ApiUrls;
import com.zj.zjsdkplug.internal.net.HttpRequest;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.Map;

public class EventReporter {

    private static final String TAG = "Event";

    private final String eventName;

    public EventReporter(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Adds a sign, the SHA-256 of the MD5 of the query built from the other parameters, into the
     * caller's map and then posts it. The zj.event.url system property can override the URL.
     * Errors inside the try are swallowed, but a null map fails earlier at toString.
     */
    public final void report(Map<String, Object> param) {
        Logger.debug(TAG, eventName + ".params:" + param.toString());
        try {
                //上报事件
            String query = StringUtils.buildQuery(TAG, param);
            param.put("sign", StringUtils.sha256(StringUtils.md5(query)));
            new HttpRequest(TAG, System.getProperty("zj.event.url", ApiUrls.EVENT_URL), new HttpRequest.SimpleCallback() {
                @Override
                public void onSuccess(String result) {
                    Logger.debug(TAG, eventName + " posted");
                }
            }).post2(param);
        } catch (Throwable e) {
        }
    }
}
