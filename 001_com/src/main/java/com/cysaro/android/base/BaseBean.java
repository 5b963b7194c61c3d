package com.cysaro.android.base;

/**
 * The server's envelope {code, msg, data}; the converter has already turned a code other than 0
 * into a BaseException, so a BaseBean that reaches a presenter is a success.
 */
public class BaseBean<T> {
    public int code;
    public String msg;
    /**
     * Public fields, filled by name from the answer's code, msg and data keys.
     */
    public T data;
}
