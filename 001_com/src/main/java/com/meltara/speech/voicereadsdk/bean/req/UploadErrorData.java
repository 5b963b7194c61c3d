package com.meltara.speech.voicereadsdk.bean.req;

/**
 * An error reported to the server: the ad, the media's app and slot, the user, the error code (or
 * the failed download's URL) and its type (1 reading, 3 download).
 */
public class UploadErrorData {
    public final String adId;
    public final String appId;
    public final String resourceId;
    public final String userId;
    public final String mediaUserId;
    public final String errorCode;
    /**
     * Only 1 and 3 are named here; the constructor accepts any int unchecked.
     */
    public final int type;

    /**
     * Five String ids come first and none is checked, so swapped arguments go unnoticed.
     */
    public UploadErrorData(String adId, String appId, String resourceId, String userId, String mediaUserId,
                           String errorCode, int type) {
        this.adId = adId;
        this.appId = appId;
        this.resourceId = resourceId;
        this.userId = userId;
        this.mediaUserId = mediaUserId;
        this.errorCode = errorCode;
        this.type = type;
    }
}
