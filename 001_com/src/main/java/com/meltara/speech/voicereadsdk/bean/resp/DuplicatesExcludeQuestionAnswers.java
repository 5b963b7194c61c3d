package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * One answer of the duplicates-exclude question (key 1: installed before).
 */
public class DuplicatesExcludeQuestionAnswers {
    /**
     * Defaults to 0, which is not the installed-before answer.
     */
    private int key;
    private String text;

    public int getKey() {
        return key;
    }

    public String getText() {
        return text;
    }
}
