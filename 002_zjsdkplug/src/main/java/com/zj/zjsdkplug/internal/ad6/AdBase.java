/*
 * Root class for the slot base classes in this package: it holds the rule a slot was built with
 * and turns numeric source and error codes into other numeric codes.
 */
package com.zj.zjsdkplug.internal.ad6;

import com.zj.zjsdkplug.internal.config.AdRule;

public abstract class AdBase {
    public AdRule adParams;

    public abstract void load2();

    /**
     * Source 4 gives 10001, 1 gives 1, and 2 and 3 both give 2; any other source leaves the
     * starting -1.
     */
    public int mapAdType(int source) {
        int adType = -1;
        switch (source) {
            case 4:
                adType = 10001;
                break;
            case 1:
                adType = 1;
                break;
            case 2:
            case 3:
                adType = 2;
                break;
            default:
                break;
        }
        return adType;
    }

    /**
     * Error 1 gives 203, 2 and 3 both give 100, and anything else, including 0 or negatives, falls
     * to 900.
     */
    public int mapAdCode(int errorCode) {
        int resultCode;
        switch (errorCode) {
            case 1:
                resultCode = 203;
                break;
            case 2:
                resultCode = 100;
                break;
            case 3:
                resultCode = 100;
                break;
            default:
                resultCode = 900;
                break;
        }
        return resultCode;
    }
}
