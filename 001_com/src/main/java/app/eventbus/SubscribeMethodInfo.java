/*
 * Immutable record of one EventBus subscriber method, holding its name, event type, thread mode,
 * priority and sticky flag. SubscriberIndex reads these fields to build SubscriberMethod objects.
 */
package app.eventbus;

import org.greenrobot.eventbus.ThreadMode;

public class SubscribeMethodInfo {

    public final String methodName;
    public final ThreadMode threadMode;
    public final Class<?> eventType;
    public final int priority;
    public final boolean sticky;

    /**
     * Parameters take eventType before threadMode, unlike the field order.
     */
    public SubscribeMethodInfo(String methodName, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.methodName = methodName;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    /**
     * Defaults to ThreadMode.POSTING, priority 0 and not sticky.
     */
    public SubscribeMethodInfo(String methodName, Class<?> eventType) {
        this(methodName, eventType, ThreadMode.POSTING, 0, false);
    }

    /**
     * Keeps the given thread mode, with priority 0 and not sticky.
     */
    public SubscribeMethodInfo(String methodName, Class<?> eventType, ThreadMode threadMode) {
        this(methodName, eventType, threadMode, 0, false);
    }

}
