package com.cysaro.android.bean;

/**
 * EventBus event: the user has logged in.
 */
public class EventLogin {
}
