// Stand-in for the Mintegral SDK: a banner's size (the placeholder fills its layout).
package com.mbridge.msdk.out;

public class BannerSize {

    public BannerSize(int type, int width, int height) {
    }
}
