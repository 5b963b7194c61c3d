package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/**
 * The "have you installed it before?" question of an ad: when it shows (ms into the video), its
 * style, answers and close button.
 */
public class DuplicatesExcludeQuestion {
    /**
     * False by default, so an unset question is not shown.
     */
    private boolean show;
    private int questionType;
    /**
     * Milliseconds into the video, held as a long; compare it with the player's position in the
     * same unit.
     */
    private long showDuplicatesExcludeQuestionTime;
    private String question;
    private int closeType;
    /**
     * closeShowTime is an int with no unit given here, unlike the long above.
     */
    private int closeShowTime;
    private List<DuplicatesExcludeQuestionAnswers> answers;
    private boolean tips;

    public boolean isShow() {
        return show;
    }

    public int getQuestionType() {
        return questionType;
    }

    public long getShowDuplicatesExcludeQuestionTime() {
        return showDuplicatesExcludeQuestionTime;
    }

    public String getQuestion() {
        return question;
    }

    public int getCloseType() {
        return closeType;
    }

    public int getCloseShowTime() {
        return closeShowTime;
    }

    public List<DuplicatesExcludeQuestionAnswers> getAnswers() {
        return answers;
    }

    public boolean isTips() {
        return tips;
    }
}
