package com.cysaro.android.bean;

import java.util.List;

/**
 * Gson model of noauth/api/getTakeOutIconList: the take-out red packets, food and drink icons and
 * the coupon entries.
 */
public class TakeOutBean {
    /**
     * Each list is null, not empty, when its key is missing. Each IconBean carries its own login
     * requirement.
     */
    private List<IconBean> luckyMoneyList;
    private List<IconBean> foodList;
    private List<IconBean> drinkList;
    private List<IconBean> takeOutList;

    public List<IconBean> getLuckyMoneyList() {
        return luckyMoneyList;
    }

    public List<IconBean> getFoodList() {
        return foodList;
    }

    public List<IconBean> getDrinkList() {
        return drinkList;
    }

    public List<IconBean> getTakeOutList() {
        return takeOutList;
    }
}
