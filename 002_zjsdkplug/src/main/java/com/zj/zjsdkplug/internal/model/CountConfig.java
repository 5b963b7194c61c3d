/*
 * Config with a count that defaults to 5.
 */
package com.zj.zjsdkplug.internal.model;

public class CountConfig extends BaseConfig {
    public int count = 5;
}
