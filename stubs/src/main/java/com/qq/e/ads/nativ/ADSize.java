package com.qq.e.ads.nativ;

/**
 * Stand-in for the GDT ad SDK's express ad size in dp (-1: full width, -2: height to fit).
 */
public class ADSize {

    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
