package com.cysaro.android.bean;

/**
 * Gson model of a coupon (coupons/queryCoupons, coupons/queryCouponsByDrools).
 */
public class RechargeDiscountBean {
    /**
     * Primitive id and amount read as 0 when the key is missing, which cannot be told apart from a
     * real 0.
     */
    private long id;
    private String couponsName;
    private double couponsAmount;
    private String status;
    private String endTime;

    public long getId() {
        return id;
    }

    public String getCouponsName() {
        return couponsName;
    }

    public double getCouponsAmount() {
        return couponsAmount;
    }

    public String getStatus() {
        return status;
    }

    public String getEndTime() {
        return endTime;
    }
}
