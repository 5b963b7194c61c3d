package com.meltara.speech.voicereadsdk.bean.resp;

import com.meltara.speech.voicereadsdk.bean.JsonParcelable;

import java.util.List;
import java.util.Map;

/**
 * One voice ad as the server gives it for a slot: ids, texts, the page flow flags (reading order,
 * advert type, landing mode), the reward and the parts each page shows. Handed from page to page
 * as the extra "data" (parcelled as its JSON).
 */
public class SingleAdDetailResult extends JsonParcelable {
    public String adId;
    public String logId;
    public String tagId;
    public String openLogId;
    public String titleId;
    public String sloganId;
    public String pageId;
    public String taskType;

    public String adName;
    public String adContent;
    public String iconUrl;
    public String packageName;
    public String adUrl;
    public String downloadUrl;
    public String tenpayReferer;

    public String advertType;
    public String downloadAction;
    public String downloadMethod;
    public boolean isUrlScheme;
    public boolean isNeedDownloadPause;

    public int readFirst;
    public boolean readFirstSloganForce;
    public int sloganType;
    public int showType;
    public int mode;
    public int livePageShowModel;
    public boolean introduceFullScreen;
    public int hasLinkTask;
    public int readingNoReward;
    public List<String> packetImgList;

    public int playFirstShowClose;
    public int playFirstShowCloseTime;
    public String startGuideAudio;
    public String firstStepGuideAudio;
    public String secondStepGuideAudio;

    /** The ad's ecpm for one read, and the reads of this slot done today and left. */
    public float icpmOne;
    public int currentReadNum;
    public int surplusReadNum;
    public String rewardName;
    public Map<String, Float> rewardMap;
    public boolean multipleReward;

    public LandingBackShow landingBackShow;
    public VoicePlayTips voicePlayTips;
    public AdvertVideoIntroduce advertVideoIntroduce;
    public AdvertGoodsInfo advertGoods;
    public AdvertLive advertLive;
    public AdvertInteract advertInteract;
    public AdvertBrowse advertBrowse;
    public AdvertAppInfo advertAppInfo;
    public DuplicatesExcludeQuestion duplicatesExcludeQuestion;
    public Text text;

    public boolean isMultipleReward() {
        return multipleReward;
    }

    public String getRewardName() {
        return rewardName;
    }

    public static class LandingBackShow {
        public boolean isShow;
        public String downloadText;
        public String exitText;
    }

    public static class VoicePlayTips {
        private String tips;
        private String tipsBold;

        public String getTips() {
            return tips;
        }

        public String getTipsBold() {
            return tipsBold;
        }
    }

    public static class AdvertVideoIntroduce {
        private int showType;
        private String videoUrl;

        public int getShowType() {
            return showType;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }

    public static class AdvertLive {
        private String liveLink;
        private List<String> packageNames;
        private String unInstallTips;

        public String getLiveLink() {
            return liveLink;
        }

        public List<String> getPackageNames() {
            return packageNames;
        }

        public String getUnInstallTips() {
            return unInstallTips;
        }
    }

    /** The tips of the reading page's states. */
    public static class Text {
        public String success;
        public String reading;
        public String waiting;
        public String verify;
        public String noVoice;
        public String failed;
        public String noShortVoice;
        public String voiceRepeat;
    }

    public static final Creator<SingleAdDetailResult> CREATOR = JsonParcelable.creator(SingleAdDetailResult.class);
}
