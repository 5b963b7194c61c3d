package com.cysaro.android.bean;

/**
 * Gson model of secondsKill/participateInActivity: the draw joined and the participation code.
 */
public class JoinSuccessBean {
    private String dateNumber;
    /**
     * Both fields stay null when the response omits them.
     */
    private String participateCode;

    public String getDateNumber() {
        return dateNumber;
    }

    public String getParticipateCode() {
        return participateCode;
    }
}
