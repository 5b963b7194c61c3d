package com.zj.zjsdkplug.internal.ad5;

/**
 * Receives every ad event as a pair of strings; data is "" when an event has no value.
 */
public interface EventListener {
    /**
     *
     * @param event 事件名称
     * @param data 事件值
     */
    void eventCallBack(String event, String data);

}
