package com.meltara.speech.analytics;

import android.util.Log;

import java.util.Map;

/**
 * The voice SDK's page and click events: each is an event name with optional parameters, written to
 * the log under the tag "EventTracker". The several method names are the callers' names for it.
 */
public class EventTracker {
    private static final String TAG = "EventTracker";

    public static void track(String event) {
        track(event, null);
    }

    public static void track(String event, Map<String, ?> params) {
        // Null or empty parameters log only the name, e.g. "page_view". Otherwise the map follows
        // it, e.g. "page_view {page=X}".
        Log.i(TAG, params == null || params.isEmpty() ? event : event + " " + params);
    }

    /**
     * This and the methods below are aliases of track(event, params) and log the same line.
     */
    public static void trackParams(String event, Map<String, ?> params) {
        track(event, params);
    }

    public static void trackWithParams(String event, Map<String, ?> params) {
        track(event, params);
    }

    public static void trackEvent(String event, Map<String, ?> params) {
        track(event, params);
    }

    public static void onEvent(String event, Map<String, ?> params) {
        track(event, params);
    }
}
