package com.meltara.speech.voicereadsdk.bean.resp;

import java.io.Serializable;

/**
 * The experience page of an ad (extra EXTRA_ADVERT_PAGE_INFO): the enter tip and its audio, the seconds
 * the experience needs and has left, its guide and its complete dialog.
 */
public class ExperienceAdvertPageInfo implements Serializable {
    /**
     * No serialVersionUID is declared, so the default one is used and changing the fields changes
     * it.
     */
    private String enterTip;
    private String voiceUrl;
    /**
     * Audio for the case without a reading reward; voiceUrl is the other choice.
     */
    private String voiceUrlNoReadingReward;
    private String giveUpQuitTip;
    /**
     * surplusNeedSeconds is what is left and taskNeedSeconds the whole; for example, 30 left of 60
     * means half done.
     */
    private int surplusNeedSeconds;
    private int taskNeedSeconds;
    /**
     * Nested types implement Serializable too: a non-serializable field type here would make the
     * whole extra fail to serialize.
     */
    private ExperienceGuide experienceGuide;
    /**
     * Null until set; check it before building the complete dialog.
     */
    private CompleteDialogConfigDTO completeDialogConfig;

    public String getEnterTip() {
        return enterTip;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public String getVoiceUrlNoReadingReward() {
        return voiceUrlNoReadingReward;
    }

    public String getGiveUpQuitTip() {
        return giveUpQuitTip;
    }

    public int getSurplusNeedSeconds() {
        return surplusNeedSeconds;
    }

    public int getTaskNeedSeconds() {
        return taskNeedSeconds;
    }

    public ExperienceGuide getExperienceGuide() {
        return experienceGuide;
    }

    public CompleteDialogConfigDTO getCompleteDialogConfig() {
        return completeDialogConfig;
    }

    /** The guide before the experience: its texts (with ${duration} / ${rewardName}) and how it shows. */
    public static class ExperienceGuide implements Serializable {
        private String continueButton;
        private int showGuideType;
        private int subButtonClickType;
        private String subButtonClickTips;
        private int showGuideDuration;
        private String taskRequirement1;
        private String taskRequirement2;
        private String subButton;
        /**
         * guideTip and the task requirements may hold ${duration} and ${rewardName} placeholders,
         * which need filling before they show.
         */
        private String guideTip;
        private String button;

        public String getContinueButton() {
            return continueButton;
        }

        public int getShowGuideType() {
            return showGuideType;
        }

        public int getSubButtonClickType() {
            return subButtonClickType;
        }

        public String getSubButtonClickTips() {
            return subButtonClickTips;
        }

        public int getShowGuideDuration() {
            return showGuideDuration;
        }

        public String getTaskRequirement1() {
            return taskRequirement1;
        }

        public String getTaskRequirement2() {
            return taskRequirement2;
        }

        public String getSubButton() {
            return subButton;
        }

        public String getGuideTip() {
            return guideTip;
        }

        public String getButton() {
            return button;
        }
    }

    /** The dialog when the experience is complete: title, tip (HTML), uninstall tip and button. */
    public static class CompleteDialogConfigDTO implements Serializable {
        private String extendedRewardTitle;
        /**
         * Holds HTML, so it needs rendering rather than showing as plain text.
         */
        private String extendedRewardTip;
        private String uninstallTip;
        private String button;

        public String getExtendedRewardTitle() {
            return extendedRewardTitle;
        }

        public String getExtendedRewardTip() {
            return extendedRewardTip;
        }

        public String getUninstallTip() {
            return uninstallTip;
        }

        public String getButton() {
            return button;
        }
    }
}
