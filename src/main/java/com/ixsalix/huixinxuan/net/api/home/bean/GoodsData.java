/*
 * Holds one parsed page of goods as a list of Records, each carrying the raw text fields of one
 * item. toProduct copies a record's fields into the app's Product model, in constructor order.
 */
package com.ixsalix.huixinxuan.net.api.home.bean;

import com.ixsalix.huixinxuan.home.bean.Product;

import java.util.List;

/**
 * One page of goods.
 */
public class GoodsData {

    /**
     * Null when the answer has no records field.
     */
    private List<Records> records;

    public List<Records> getRecords() {
        return records;
    }

    /**
     * All prices, amounts, counts and coupon times stay the strings that were parsed; nothing here
     * converts or checks them.
     */
    public static class Records {
        private List<String> smallImages;
        private String pictUrl;
        private String title;
        private String rebateMoney;
        private String couponAmount;
        private String userType;
        private String zkFinalPrice;
        private String hxxPrice;
        private String volume;
        private String itemId;
        private String couponStartTime;
        private String couponEndTime;

        public List<String> getSmallImages() {
            return smallImages;
        }

        public String getPictUrl() {
            return pictUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getRebateMoney() {
            return rebateMoney;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public String getUserType() {
            return userType;
        }

        public String getZkFinalPrice() {
            return zkFinalPrice;
        }

        public String getHxxPrice() {
            return hxxPrice;
        }

        public String getVolume() {
            return volume;
        }

        public String getItemId() {
            return itemId;
        }

        public String getCouponStartTime() {
            return couponStartTime;
        }

        public String getCouponEndTime() {
            return couponEndTime;
        }

        /**
         * Every field is passed by position. If Product's constructor parameters are reordered,
         * values of the same type, such as rebateMoney and couponAmount, are silently swapped.
         */
        public Product toProduct() {
            return new Product(smallImages, pictUrl, title, rebateMoney, couponAmount, userType,
                    zkFinalPrice, hxxPrice, volume, itemId, couponStartTime, couponEndTime);
        }
    }
}
