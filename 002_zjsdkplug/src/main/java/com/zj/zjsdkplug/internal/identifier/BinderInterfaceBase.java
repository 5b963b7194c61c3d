/*
 * Gives binder-backed identifier interfaces a shared base that keeps the IBinder for asBinder;
 * subclasses must supply getIdentifier, while isSupported and query default to false and null
 * unless overridden.
 */
package com.zj.zjsdkplug.internal.identifier;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BinderInterfaceBase implements IInterface {
    public final IBinder binder;

    public BinderInterfaceBase(IBinder binder) {
        this.binder = binder;
    }

    public abstract String getIdentifier();

    @Override
    public IBinder asBinder() {
        return binder;
    }

    public boolean isSupported() {
        return false;
    }

    public String query(String packageName, String saver, String oaId) {
        return null;
    }
}
