/*
 * Two listener registration methods, one with a nullable identifier and one without; both bodies
 * are empty, so the listener is neither stored nor called.
 */
package wap;

import androidx.annotation.Nullable;

import cn.landezo.wapsdk.listener.WapStatusListener;

public final class WapStatusRegistry {
    public static void registerListenerWithId(WapStatusListener listener, @Nullable String identifier) {
    }

    public static void registerListener(WapStatusListener listener) {
    }
}
