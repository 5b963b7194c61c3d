package com.cysaro.android.bean;

import java.util.List;

/**
 * Gson model of goods/noauth/api/goodsStageList: the stage seckill's time slots with their goods.
 */
public class StageKillGoodsBean {
    /**
     * Null, not an empty list, when the response lacks goodsLis.
     */
    private List<GoodsLisbean> goodsLis;

    public List<GoodsLisbean> getGoodsLis() {
        return goodsLis;
    }

    /**
     * One time slot: its start (yyyyMMddHH) and its goods.
     */
    public static class GoodsLisbean {
        /**
         * yyyyMMddHH has ten digits. The last two are the hour, 00 to 23. It is kept as a string.
         */
        private String dateNumber;
        private List<GoodsListVosbean> goodsListVos;

        public String getDateNumber() {
            return dateNumber;
        }

        public List<GoodsListVosbean> getGoodsListVos() {
            return goodsListVos;
        }

        /**
         * One goods of a slot: stock left, status 1 = open, and whether the user has joined.
         */
        public static class GoodsListVosbean {
            private String drawLotteryId;
            private String goodsName;
            private String goodsUrl;
            private String goodsPrices;
            private int goodsNumber;
            /**
             * surplusNumber is the stock left. A missing key reads as 0, which looks sold out.
             */
            private int surplusNumber;
            /**
             * A missing key reads as 0, which is not the open status 1.
             */
            private int status;
            private boolean canjia;

            public String getDrawLotteryId() {
                return drawLotteryId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsUrl() {
                return goodsUrl;
            }

            public String getGoodsPrices() {
                return goodsPrices;
            }

            public int getGoodsNumber() {
                return goodsNumber;
            }

            public int getSurplusNumber() {
                return surplusNumber;
            }

            public int getStatus() {
                return status;
            }

            public boolean isCanjia() {
                return canjia;
            }
        }
    }
}
