package com.qq.e.comm.listeners;

import java.util.Map;

/**
 * Stand-in for the GDT ad SDK's reward callback of the rewarded splash ad.
 */
public interface ADRewardListener {

    void onReward(Map<String, Object> map);
}
