/*
 * Config that carries only a count.
 */
package com.zj.zjsdkplug.internal.model;

public class IndexConfig extends BaseConfig {
    public int count;
}
