// Stand-in for the Mintegral SDK: the reward that comes with a closed ad.
package com.mbridge.msdk.out;

public class RewardInfo {

    final boolean complete;

    public RewardInfo(boolean complete) {
        this.complete = complete;
    }

    public boolean isCompleteView() {
        return complete;
    }
}
