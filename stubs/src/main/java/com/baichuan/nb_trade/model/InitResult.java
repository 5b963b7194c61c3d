package com.baichuan.nb_trade.model;

/**
 * Stand-in for the Alibaba trade SDK's init result (not served): an error code and message.
 */
public class InitResult {

    public int errCode;
    public String errMsg;

    public static InitResult newFailureResult(int code, String msg) {
        InitResult result = new InitResult();
        result.errCode = code;
        result.errMsg = msg;
        return result;
    }
}
