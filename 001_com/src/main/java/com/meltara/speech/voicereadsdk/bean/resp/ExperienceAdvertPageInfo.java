package com.meltara.speech.voicereadsdk.bean.resp;

import java.io.Serializable;

/**
 * An experience task's page (extra EXTRA_ADVERT_PAGE_INFO): what is read aloud on entering, the seconds the task needs and still needs, the give-up tip, the guide and the reward dialog's texts.
 */
public class ExperienceAdvertPageInfo implements Serializable {
    private String enterTip;
    private String voiceUrl;
    private String voiceUrlNoReadingReward;
    private String giveUpQuitTip;
    private int surplusNeedSeconds;
    private int taskNeedSeconds;
    private ExperienceGuide experienceGuide;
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

    /** The experience guide dialog's texts (ExperienceGuideDialog). */
    public static class ExperienceGuide implements Serializable {
        private String continueButton;
        private int showGuideType;
        private int subButtonClickType;
        private String subButtonClickTips;
        private int showGuideDuration;
        private String taskRequirement1;
        private String taskRequirement2;
        private String subButton;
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

    /** The texts of the reward dialog that tells not to uninstall (ConfigCompleteDialog). */
    public static class CompleteDialogConfigDTO implements Serializable {
        private String extendedRewardTitle;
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
