// Stand-in for the iBookStar (Yuemeng) SDK: what a reward ad request carries.
package com.iBookStar;

public class YmScene {

    private final String posId;

    YmScene(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }

    public static class Builder {
        private String posId;

        public Builder setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        /**
         * The user id is dropped here; the real builder keeps it for the request.
         */
        public Builder setThirdUserId(String userId) {
            return this;
        }

        public YmScene build() {
            return new YmScene(posId);
        }
    }
}
