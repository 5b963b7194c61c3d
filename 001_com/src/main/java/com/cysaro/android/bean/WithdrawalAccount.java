package com.cysaro.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of withdrawalUser/getWithdrawalUser: the balance and the bound withdrawal accounts.
 */
public class WithdrawalAccount {
    private String balance;
    /**
     * Null, not an empty list, when no accounts key is present.
     */
    private List<WithdrawalUserDtosbean> withdrawalUserDtos;

    public String getBalance() {
        return balance;
    }

    public List<WithdrawalUserDtosbean> getWithdrawalUserDtos() {
        return withdrawalUserDtos;
    }

    /**
     * One bound account (paymentType ZHIFUBAO).
     */
    public static class WithdrawalUserDtosbean implements Serializable {
        /**
         * The class is Serializable, so every field type here must stay Serializable. The id is
         * kept as a string.
         */
        private String id;
        /**
         * ZHIFUBAO is the only value named for this type.
         */
        private String paymentType;
        private String account;
        private String name;
        private String mobile;

        public String getId() {
            return id;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public String getAccount() {
            return account;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
