package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;

import com.meltara.speech.listener.GsonProvider;
import com.meltara.speech.voicereadsdk.bean.JsonParcelable;

import java.util.List;

/**
 * The over page of an ad (queried by its log id): what the landing and live pages show after the
 * reading, and its raw JSON, which the web landing page takes as it is.
 */
public class OverPageResult extends JsonParcelable {
    private String adName;
    private String sponsorLogo;
    private String chetTip;
    private List<String> commonWords;
    private List<AdTagDTO> adTags;
    private String liveStream;
    private int imPollMilliseconds;
    private int requestTime;
    private int showClose;
    private int closeShowTime;
    /**
     * A single string, not a list.
     */
    private String emojiList;
    private int pageShowModel;
    private String buttonMsg;
    private int downloadMethod;
    private String downloadUrl;
    private AdvertAppInfo advertAppInfo;

    public String getAdName() {
        return adName;
    }

    public String getSponsorLogo() {
        return sponsorLogo;
    }

    public String getChetTip() {
        return chetTip;
    }

    public List<String> getCommonWords() {
        return commonWords;
    }

    public List<AdTagDTO> getAdTags() {
        return adTags;
    }

    public String getLiveStream() {
        return liveStream;
    }

    public int getImPollMilliseconds() {
        return imPollMilliseconds;
    }

    public int getRequestTime() {
        return requestTime;
    }

    public int getShowClose() {
        return showClose;
    }

    public int getCloseShowTime() {
        return closeShowTime;
    }

    public String getEmojiList() {
        return emojiList;
    }

    public int getPageShowModel() {
        return pageShowModel;
    }

    public String getButtonMsg() {
        return buttonMsg;
    }

    public int getDownloadMethod() {
        return downloadMethod;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public AdvertAppInfo getAdvertAppInfo() {
        return advertAppInfo;
    }

    /**
     * Serialized with Gson anew on each call, so it reflects the current field values; this is the
     * raw JSON the web landing page takes.
     */
    public String getRawData() {
        return GsonProvider.GSON.toJson(this);
    }

    public static class AdTagDTO {
        private String icon;
        private String text;

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds just this JSON string, so the reading side must parse one string back;
        // flags is not used.
        dest.writeString(getRawData());
    }

    /**
     * Android needs this field to rebuild the object from a parcel; here it is built by
     * JsonParcelable for this class.
     */
    public static final Creator<OverPageResult> CREATOR = JsonParcelable.creator(OverPageResult.class);
}
