package com.meltara.speech.tracker;

import android.app.Activity;

import com.meltara.speech.analytics.EventTracker;

import java.util.Collections;

/**
 * Tracks that an SDK page was shown, by the page's class name.
 */
public class PageTracker {
    public final Activity activity;

    public PageTracker(Activity activity) {
        this.activity = activity;
        // Logged once per tracker, when it is built, e.g. "page_view {page=<class simple name>}".
        EventTracker.track("page_view", Collections.singletonMap("page", activity.getClass().getSimpleName()));
    }
}
