/*
 * Supplies EventBus with precomputed subscriber info for one class. It wraps an array of
 * SubscribeMethodInfo records and turns them into SubscriberMethod objects through
 * AbstractSubscriberInfo.createSubscriberMethod each time they are requested.
 */
package app.eventbus;

import org.greenrobot.eventbus.SubscriberMethod;
import org.greenrobot.eventbus.meta.AbstractSubscriberInfo;

public class SubscriberIndex extends AbstractSubscriberInfo {
    public final SubscribeMethodInfo[] subscribeMethods;

    public SubscriberIndex(Class<?> subscriberClass, boolean shouldCheckSuperclass, SubscribeMethodInfo[] subscribeMethods) {
        // Null is passed as the superclass info class, so no superclass index is linked;
        // shouldCheckSuperclass is passed through unchanged.
        super(subscriberClass, null, shouldCheckSuperclass);
        this.subscribeMethods = subscribeMethods;
    }

    @Override
    public synchronized SubscriberMethod[] getSubscriberMethods() {
        // A new array is built on every call, one entry per record in the same order; an empty
        // array yields an empty result.
        int length = subscribeMethods.length;
        SubscriberMethod[] methods = new SubscriberMethod[length];
        for (int i = 0; i < length; i++) {
            SubscribeMethodInfo info = subscribeMethods[i];
            methods[i] = createSubscriberMethod(info.methodName, info.eventType, info.threadMode,
                    info.priority, info.sticky);
        }
        return methods;
    }

}
