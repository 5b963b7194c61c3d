package com.zj.zjsdkplug.internal.net;

public class ApiUrls {

    /**
     * Shared host for init and ad query; the other endpoints use their own hosts.
     */
    public static final String BASE_URL = "https://advert.adsdk.example";

    // app init
    public static final String INIT_URL = BASE_URL + "/api/app/init";

    // app sdk json config; need sdkId;
    public static final String SDK_JSON_URL = "https://sdk.cdnhost.example/sdk-json-encrypt/%s.json";

    // ad query
    public static final String AD_QUERY_URL = BASE_URL + "/api/app/adquery";

    // incentive trade url
    public static final String INCENTIVE_TRADE_URL = "https://incentive.adsdk.example/api/sdk/incentive/trade";

    // incentive url
    public static final String INCENTIVE_URL = "https://incentive.adsdk.example/api/sdk/incentive";

    // event url
    public static final String EVENT_URL = "http://events.adsdk.example/api/app/event";
}
