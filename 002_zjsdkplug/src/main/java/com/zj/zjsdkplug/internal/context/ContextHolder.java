/*
 * Abstract holder of a context or an application, each kept only through a weak reference,
 * together with a JSON config.
 */
package com.zj.zjsdkplug.internal.context;

import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class ContextHolder {
    public WeakReference<Context> contextRef;
    public WeakReference<Application> applicationRef;
    public JSONObject config;

    /**
     * Sets only applicationRef, so getContext returns null for holders built this way; the Context
     * constructor leaves applicationRef null in the same way.
     */
    public ContextHolder(Application application, JSONObject config) {
        this.applicationRef = new WeakReference<>(application);
        this.config = config;
    }

    public ContextHolder(Context context, JSONObject config) {
        this.contextRef = new WeakReference<>(context);
        this.config = config;
    }

    /**
     * Also returns null once the referent has been garbage collected.
     */
    public Context getContext() {
        return contextRef != null ? contextRef.get() : null;
    }

    public Application getApplication() {
        return applicationRef != null ? applicationRef.get() : null;
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean isEnabled() {
        return false;
    }
}
