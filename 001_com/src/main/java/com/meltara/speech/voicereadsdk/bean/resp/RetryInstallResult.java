package com.meltara.speech.voicereadsdk.bean.resp;

import com.meltara.speech.voicereadsdk.bean.JsonParcelable;

/**
 * An advertised app the user downloaded and didn't install, which the server asks the pages to
 * offer again (showType 1 dialog, 2 direct install, 3 banner); empty when there is none.
 */
public class RetryInstallResult extends JsonParcelable {
    private String packageName;
    private int promptTiming;
    /**
     * A long here, while other beans hold ad ids as strings; convert before comparing.
     */
    private long adId;
    private String logId;
    /**
     * Defaults to 0 when unset, which is none of 1, 2 or 3.
     */
    private int showType;
    private String sponsorLogo;
    private String sponsorName;
    private String advertDetail;

    public String getPackageName() {
        return packageName;
    }

    public int getPromptTiming() {
        return promptTiming;
    }

    public long getAdId() {
        return adId;
    }

    public String getLogId() {
        return logId;
    }

    public int getShowType() {
        return showType;
    }

    public String getSponsorLogo() {
        return sponsorLogo;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public String getAdvertDetail() {
        return advertDetail;
    }

    /**
     * Lets Android rebuild this from a parcel through JsonParcelable.
     */
    public static final Creator<RetryInstallResult> CREATOR = JsonParcelable.creator(RetryInstallResult.class);
}
