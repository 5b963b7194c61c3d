/*
 * Base for every ad presenter: it holds the ad data, the click action built from that data, the
 * rendered view and a weak reference to the host activity. Subclasses build or fill view in
 * render. User clicks go through onAdClick, which reports the click and runs the action against
 * the current activity.
 */
package com.zj.zjdsp.internal.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zj.zjdsp.internal.core.ClickAction;
import com.zj.zjdsp.internal.events.EventTracker;
import com.zj.zjdsp.internal.model.AdItem;

import java.lang.ref.WeakReference;

public abstract class AdPresenter {
    public AdItem adData;
    public ClickAction action;
    public View view;
    public WeakReference<Activity> activityRef;

    public AdPresenter(AdItem adData, WeakReference<Activity> activityRef) {
        this.adData = adData;
        this.activityRef = activityRef;
        action = ClickAction.create(adData);
    }

    abstract public void render(Context context);

    public void onAdClick() {
        EventTracker.report(adData, "EVENT_CLICK");
        if (action != null) {
            action.execute(getActivity());
        } else {
            EventTracker.report(adData, "EVENT_ERROR", "adAction.type：未知广告类型");
        }
    }

    public View getView() {
        return view;
    }

    public Activity getActivity() {
        // Returns null both when no reference was given and when the activity has been collected.
        return activityRef != null ? activityRef.get() : null;
    }

    public void setActionListener(ClickAction.ActionListener listener) {
        if (action != null && listener != null) {
            action.listener = listener;
        }
    }
}
