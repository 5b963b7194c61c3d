// Stand-in for the Baidu Mobads SDK: what a novel-channel request carries.
package com.baidu.mobads.sdk.api;

public class CPUWebAdRequestParam {

    public static class Builder {

        public Builder setCustomUserId(String userId) {
            return this;
        }

        public Builder setSubChannelId(String subChannelId) {
            return this;
        }

        public CPUWebAdRequestParam build() {
            return new CPUWebAdRequestParam();
        }
    }
}
