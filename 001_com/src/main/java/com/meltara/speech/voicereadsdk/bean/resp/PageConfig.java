package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltara.speech.listener.GsonProvider;

/**
 * The server's settings of the SDK's pages: which audio of the server to use over the bundled one,
 * the new-user guide, the web landing page and the browse page's slide guide.
 */
public class PageConfig implements Parcelable {
    public boolean useServiceReadSuccessAudio;
    public boolean useServiceGuideStartAudio;
    public boolean useServiceGuideFirstStepAudio;
    public boolean useServiceGuideSecondStepAudio;
    public int useWebLanding;
    public int noviceGuidance;
    public SpotVoice spotVoice;
    private int showSlideGuide;

    public int isShowSlideGuide() {
        return showSlideGuide;
    }

    public static class SpotVoice {
        public boolean showNewUserGuide;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GsonProvider.GSON.toJson(this));
    }

    public static final Creator<PageConfig> CREATOR = new Creator<PageConfig>() {
        @Override
        public PageConfig createFromParcel(Parcel source) {
            return GsonProvider.GSON.fromJson(source.readString(), PageConfig.class);
        }

        @Override
        public PageConfig[] newArray(int size) {
            return new PageConfig[size];
        }
    };
}
