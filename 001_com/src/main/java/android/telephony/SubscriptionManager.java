/*
 * Declares native signatures under the platform SubscriptionManager name, but its static
 * initializer throws NoClassDefFoundError, so loading the class fails before any member can be
 * used.
 */
package android.telephony;

import android.content.Context;

import java.util.List;

public class SubscriptionManager {
    static {
        // The always-true test is needed because Java rejects a static block that can never
        // complete normally.
        if (true) {
            throw new NoClassDefFoundError();
        }
    }

    @Deprecated
    public static native SubscriptionManager from(Context context);
    public native List<SubscriptionInfo> getActiveSubscriptionInfoList();
    public native int getActiveSubscriptionInfoCount();
    @Deprecated
    public native void addOnSubscriptionsChangedListener(SubscriptionManager$OnSubscriptionsChangedListener listener);
}
