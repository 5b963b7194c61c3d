/*
 * Wraps a throwable with a fixed handled flag and a mutable execution scope, so error details
 * travel together with the scope exposed through HasExecutionScope; the one-argument constructor
 * marks the error as not handled.
 */
package app.error;

import org.greenrobot.eventbus.util.HasExecutionScope;

/**
 * 错误包装类
 */
public class ScopedError implements HasExecutionScope {

    public final Throwable throwable;
    public final boolean handled;
    public Object executionScope;

    public ScopedError(Throwable throwable) {
        this.throwable = throwable;
        handled = false;
    }

    public ScopedError(Throwable throwable, boolean handled) {
        this.throwable = throwable;
        this.handled = handled;
    }

    @Override
    public Object getExecutionScope() {
        return executionScope;
    }

    @Override
    public void setExecutionScope(Object executionScope) {
        this.executionScope = executionScope;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public boolean isHandled() {
        return handled;
    }
}
