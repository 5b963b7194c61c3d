package com.meltara.speech.net;

/**
 * Callback of a page query whose data the caller casts itself (PageQueryApi).
 */
public abstract class DataCallback extends ApiCallback<Object> {
}
