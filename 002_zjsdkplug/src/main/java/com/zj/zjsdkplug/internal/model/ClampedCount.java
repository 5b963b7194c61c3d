/*
 * Config whose count is clamped to 1..5: 0 becomes 1, 9 becomes 5.
 */
package com.zj.zjsdkplug.internal.model;

public class ClampedCount extends BaseConfig {
    public int count;

    public ClampedCount(int count){
        this.count = Math.min(5, Math.max(1, count));
    }
}
