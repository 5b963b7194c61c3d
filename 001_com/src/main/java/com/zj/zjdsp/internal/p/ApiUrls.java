/*
 * Endpoint addresses the SDK calls, most built by appending API paths to a single base address.
 */
package com.zj.zjdsp.internal.p;

public class ApiUrls {

    public static final String BASE_URL = "http://api.adserver.example";

    public static final String INIT_URL = BASE_URL + "/api/android/v1/init";
    public static final String AD_LOAD_URL = BASE_URL + "/api/android/v2/adload";

    /**
     * Only this endpoint's base can be replaced through the zj.dsp.url system property, read once
     * when the class loads.
     */
    public static final String EVENTS_URL = System.getProperty("zj.dsp.url", BASE_URL) + "/api/android/v1/events";

    public static final String STATISTICS_URL = "http://api.adserver.example/api/app/statistics";

    public static final String LOG_URL = "http://api.adserver.example/api/app/v2/log";
    /**
     * 上传应用统计结果地址
     */
    public static final String APP_STATISTICS_URL = BASE_URL + "/api/app/statistics";

}
