package com.baichuan.nb_trade.model;

/**
 * Stand-in for the Alibaba trade SDK's init state (not served): 0 not started, 1 initialising,
 * 2 initialised, 3 failed.
 */
public class InitState {

    public volatile int state;

    public void setState(int state) {
        this.state = state;
    }

    public boolean isInitialing() {
        return state == 1;
    }

    public boolean isInitialized() {
        return state == 2;
    }
}
