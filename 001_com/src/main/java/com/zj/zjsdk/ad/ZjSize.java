package com.zj.zjsdk.ad;

/**
 * The size the host asks of an ad view (banner, express feed); a 0 height leaves it to the ad.
 */
public class ZjSize {

    private final int width;
    private final int height;

    /**
     * Stored as given; no unit or range is checked here.
     */
    public ZjSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
