package com.cysaro.android.bean;

/**
 * Gson model of a payment order: the pay type, where it pays (source) and the pay content; also the
 * WeChat pay fields.
 */
public class PaymentBean {
    private String type;
    private String source;
    private String content;
    private String requestId;
    /**
     * The only field with a setter, so it can be filled in after Gson builds the object.
     */
    private String secondsKill_id;
    /**
     * The WeChat pay fields, timestamp included, stay strings as received, so they are handed on
     * unchanged.
     */
    private String merchantId;
    private String prepayId;
    private String nonceStr;
    private String timestamp;
    private String signature;

    public String getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    public String getContent() {
        return content;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSecondsKill_id() {
        return secondsKill_id;
    }

    public void setSecondsKill_id(String secondsKill_id) {
        this.secondsKill_id = secondsKill_id;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSignature() {
        return signature;
    }
}
