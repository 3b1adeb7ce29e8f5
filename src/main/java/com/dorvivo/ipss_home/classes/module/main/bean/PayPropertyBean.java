package com.dorvivo.ipss_home.classes.module.main.bean;

import java.util.List;

/**
 * 缴物业费: the unpaid fees of one house, grouped by charged object. check marks a fee the user
 * has ticked.
 */
public class PayPropertyBean {

    public String houseName;
    public List<ObjectList> objectList;

    /**
     * 收费对象
     */
    public static class ObjectList {

        public String objectName;
        public List<FeeList> feeList;

        /**
         * One fee. memo holds the column titles of its meter rows, split by "|"; isSd marks a
         * meter-read fee (water, electricity).
         */
        public static class FeeList {

            public String id;
            public String objectName;
            public String amount;
            public String memo;
            public boolean isSd;
            public String lastNum;//上期读数
            public String currentNum;//本期读数
            public String totalNum;//用量
            public String price;//单价
            public boolean check;
            public List<SubFeeList> subFeeList;

            /**
             * A part of a merged fee.
             */
            public static class SubFeeList {

                public String objectName;
                public String amount;
                public boolean isSd;
                public String lastNum;
                public String currentNum;
                public String totalNum;
                public String price;
            }
        }
    }
}
