/*
 * Callback contract: a validity check, a result report with codes, and error details.
 */
package com.zj.zjsdkplug.internal.ad6;

public interface AdStateCallback {

    boolean isValid2();

    void onResult(boolean success, int code, int strategyId, int type);

    int getErrorCode();

    String getErrorMessage();
}
