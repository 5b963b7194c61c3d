package com.zj.zjdsp.ad.assist;

/**
 * Ad size the host asks for, in pixels.
 */
public class ZjDspSize {
    private final int width;
    private final int height;

    /**
     * Both values are pixels, not dp, so convert with the display density before passing them.
     */
    public ZjDspSize(int width, int height) {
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
