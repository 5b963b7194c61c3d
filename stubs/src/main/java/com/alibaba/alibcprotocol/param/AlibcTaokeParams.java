package com.alibaba.alibcprotocol.param;

/**
 * Stand-in for the Alibaba trade SDK's Taoke (affiliate) parameters (not served): holds the pid.
 */
public class AlibcTaokeParams {

    private final String pid;

    public AlibcTaokeParams(String pid) {
        this.pid = pid;
    }
}
