package com.cysaro.android.bean;

/**
 * EventBus event: the prize address has been saved.
 */
public class EventAddr {
}
