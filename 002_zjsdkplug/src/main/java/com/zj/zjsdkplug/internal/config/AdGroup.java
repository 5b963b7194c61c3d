/*
 * Weighted, prioritized group of ad rules; priority defaults to 1.
 */
package com.zj.zjsdkplug.internal.config;

import java.util.LinkedList;

public class AdGroup {
    public int index;
    public float weight = 0;
    public int priority = 1;
    public LinkedList<AdRule> rules = new LinkedList<>();
}
