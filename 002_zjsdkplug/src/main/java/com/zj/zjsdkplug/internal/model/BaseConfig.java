/*
 * Serializable base config; enabled defaults to false, visible to true.
 */
package com.zj.zjsdkplug.internal.model;

import java.io.Serializable;

public class BaseConfig implements Serializable {
    public boolean enabled;// 是否启用
	public boolean visible = true;// 是否可见
}
