package com.meltara.speech.voicereadsdk.bean;

/**
 * The voice SDK server's answer envelope: code (SUCCESS or the server's error code), its message
 * and the data.
 */
public class HttpResponse<T> {
    /**
     * This envelope code is separate from the HTTP status, though both use 200 for success.
     */
    public static final int SUCCESS = 200;

    public int code;
    public String msg;
    public T data;
}
