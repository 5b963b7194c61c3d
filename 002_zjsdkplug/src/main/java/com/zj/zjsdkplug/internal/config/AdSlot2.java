/*
 * Ad slot with its id, name, preload and retry settings, groups and rules.
 */
package com.zj.zjsdkplug.internal.config;

import java.util.LinkedList;

public class AdSlot2 {
    public String slotId;
    public String slotName;
    public boolean preload;
    public int retryCount;
    public boolean loaded;

    public LinkedList<AdGroup> groups;
    public LinkedList<AdRule> rules;
}
