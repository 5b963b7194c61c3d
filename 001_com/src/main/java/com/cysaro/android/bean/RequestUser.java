package com.cysaro.android.bean;

/**
 * Body of sms/getCode and sms/getMobile.
 */
public class RequestUser {
    /**
     * The field name is the body's key. Set it before sending.
     */
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
