package com.cysaro.android.bean;

/**
 * Gson model of oauth/token: the access token and the user.
 */
public class UserInfo {
    private Tokenbean token;
    private Userbean user;

    public Tokenbean getToken() {
        return token;
    }

    public Userbean getUser() {
        return user;
    }

    /**
     * The access token sent as the bearer token.
     */
    public static class Tokenbean {
        /**
         * The underscore name is the JSON key Gson maps by, so renaming the field loses the token.
         */
        private String access_token;

        public String getAccess_token() {
            return access_token;
        }

    }

    /**
     * The user (also the data of user/getDetail): level 1 = member, and the earnings.
     */
    public static class Userbean {
        private String username;
        private String phone;
        /**
         * 1 means member. A missing key reads as 0, which is not a member.
         */
        private int level;
        /**
         * Earnings stay strings as sent. Parse them before arithmetic.
         */
        private String accumulatedIncome;
        private String estimatedIncome;
        private String withdrawableAmount;

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }

        public int getLevel() {
            return level;
        }

        public String getAccumulatedIncome() {
            return accumulatedIncome;
        }

        public String getEstimatedIncome() {
            return estimatedIncome;
        }

        public String getWithdrawableAmount() {
            return withdrawableAmount;
        }
    }
}
