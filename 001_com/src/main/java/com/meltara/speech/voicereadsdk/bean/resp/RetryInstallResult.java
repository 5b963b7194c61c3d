package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltara.speech.listener.GsonProvider;

/**
 * An advertised app the user downloaded and didn't install, which the server asks the pages to
 * offer again (showType 1 dialog, 2 direct install, 3 banner); empty when there is none.
 */
public class RetryInstallResult implements Parcelable {
    private String packageName;
    private int promptTiming;
    private long adId;
    private String logId;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GsonProvider.GSON.toJson(this));
    }

    public static final Creator<RetryInstallResult> CREATOR = new Creator<RetryInstallResult>() {
        @Override
        public RetryInstallResult createFromParcel(Parcel source) {
            return GsonProvider.GSON.fromJson(source.readString(), RetryInstallResult.class);
        }

        @Override
        public RetryInstallResult[] newArray(int size) {
            return new RetryInstallResult[size];
        }
    };
}
