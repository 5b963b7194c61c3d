package com.zj.zjsdkplug;

import com.zj.zjsdk.ad.ZjAdError;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands for the listener of any ad kind: records each call, as its name and, for an error, the
 * error's code ("onZjAdError 999999"); answers 0 or false where the listener returns a value.
 */
final class Calls implements InvocationHandler {

    final List<String> calls = new ArrayList<>();
    final List<Object[]> args = new ArrayList<>();
    /** The last error handed to the listener, if any. */
    volatile ZjAdError error;

    <T> T as(Class<T> type) {
        // Every method of the listener type is routed to invoke, with this object as the handler.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this));
    }

    synchronized boolean has(String call) {
        return calls.contains(call);
    }

    /** The arguments of the first call of that name. */
    synchronized Object[] of(String call) {
        // Throws IndexOutOfBoundsException when no call of that name was heard.
        return args.get(calls.indexOf(call));
    }

    @Override
    public synchronized Object invoke(Object proxy, Method method, Object[] arguments) {
        // equals, hashCode and toString are answered by identity and are never recorded, so the
        // proxy can sit in collections or log text.
        if (method.getDeclaringClass() == Object.class) {
            return method.getName().equals("equals") ? proxy == arguments[0]
                    : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "Calls" + calls;
        }
        String call = method.getName();
        // The error code is appended only when the error is the sole argument. The loop below
        // keeps an error wherever it sits.
        if (arguments != null && arguments.length == 1 && arguments[0] instanceof ZjAdError) {
            call += " " + ((ZjAdError) arguments[0]).getErrorCode();
        }
        for (Object argument : arguments == null ? new Object[0] : arguments) {
            if (argument instanceof ZjAdError) {
                error = (ZjAdError) argument;
            }
        }
        calls.add(call);
        // A call without arguments stores an empty array, so of never returns null.
        args.add(arguments == null ? new Object[0] : arguments);
        Class<?> type = method.getReturnType();
        if (type == boolean.class) {
            return Boolean.FALSE;
        }
        // Default answers: false, 0f or 0 for those primitives, null for object returns.
        return type == float.class ? (Object) 0f : type == int.class ? (Object) 0 : null;
    }
}
