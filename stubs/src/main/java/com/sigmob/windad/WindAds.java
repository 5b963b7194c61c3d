// Stand-in for the Sigmob SDK: its start (once, until the plug-in clears it) and settings.
package com.sigmob.windad;

import android.content.Context;

public class WindAds {

    private static final WindAds SHARED = new WindAds();

    /** Whether it has started; the plug-in clears it by reflection to start again. */
    private boolean b;
    private Context context;

    public static WindAds sharedAds() {
        return SHARED;
    }

    /**
     * Fixed text here, not the SDK's real version.
     */
    public static String getVersion() {
        return "standin";
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        if (b) {
            return false;
        }
        b = true;
        this.context = context.getApplicationContext();
        com.sigmob.sdk.b.b = options;
        return true;
    }

    /** The context full-screen ads open their page from; null until started. */
    public Context context() {
        return context;
    }
}
