package com.alibaba.baichuan.trade.common.ut;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alibaba trade SDK's tracking parameters (not served): the builder's values as props.
 */
public class UserTrackParams {

    private final Map<String, String> props;

    private UserTrackParams(Map<String, String> props) {
        this.props = props;
    }

    public Map<String, String> getProps() {
        return props;
    }

    public static class UTBuilder {
        private final Map<String, String> props = new HashMap<>();

        private UTBuilder put(String key, String value) {
            props.put(key, value);
            return this;
        }

        public UTBuilder setSuccess(String value) {
            return put("success", value);
        }

        public UTBuilder setSessionValid(String value) {
            return put("sessionValid", value);
        }

        public UTBuilder setTbInstalled(String value) {
            return put("tbInstalled", value);
        }

        public UTBuilder setErrCode(String value) {
            return put("errCode", value);
        }

        public UTBuilder setErrMsg(String value) {
            return put("errMsg", value);
        }

        public UserTrackParams build() {
            return new UserTrackParams(new HashMap<>(props));
        }
    }
}
