/*
 * Config with a count, an int type and an untyped data object.
 */
package com.zj.zjsdkplug.internal.model;

public class ObjectConfig extends BaseConfig {
    public int count;
    public int type;
    public Object data;
}
