/*
 * Holds a payment's breakdown on two levels: the payment has accounts, each account has named
 * fees, and each fee may carry its meter readings in memo. All three classes expose getters only.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

import java.util.ArrayList;

/**
 * 缴费详情: the accounts of one payment and their fees.
 */
public class PaymentRecodeDetailBean {

    /**
     * The getter returns this list itself rather than a copy.
     */
    private ArrayList<AccountVo> accountVoList;

    public ArrayList<AccountVo> getAccountVoList() {
        return accountVoList;
    }

    public static class AccountVo {

        private String accountName;
        private ArrayList<FeeVo> feeVoList;

        public String getAccountName() {
            return accountName;
        }

        public ArrayList<FeeVo> getFeeVoList() {
            return feeVoList;
        }
    }

    /**
     * memo holds "label:value|label:value" for the last and this reading.
     */
    public static class FeeVo {

        private String feeName;
        private String fee;
        /**
         * Splitting on "|" and then on ":" yields the two label/value pairs; for example,
         * "a:1|b:2" gives a=1 and b=2.
         */
        private String memo;

        public String getFeeName() {
            return feeName;
        }

        public String getFee() {
            return fee;
        }

        public String getMemo() {
            return memo;
        }
    }
}
