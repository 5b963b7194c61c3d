// Stand-in for the Baidu Mobads SDK: what an ad request carries.
package com.baidu.mobads.sdk.api;

public class RequestParameters {

    final int width;
    final int height;

    RequestParameters(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static class Builder {
        private int width;
        private int height;

        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder addExtra(String key, String value) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(width, height);
        }
    }
}
