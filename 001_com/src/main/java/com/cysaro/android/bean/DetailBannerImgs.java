package com.cysaro.android.bean;

import java.util.List;

/**
 * Gson model of noauth/interests/detail: the goods' detail images.
 */
public class DetailBannerImgs {
    /**
     * Null, not an empty list, when the response has no imgs key.
     */
    private List<String> imgs;

    public List<String> getImgs() {
        return imgs;
    }
}
