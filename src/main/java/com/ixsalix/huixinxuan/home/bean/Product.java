/*
 * Holds one product's display values, all set by the constructor. Prices, savings and sales stay
 * text and are not parsed here. It is Serializable so that HomeRecItemFragment can put it in
 * TKLDialog's arguments under "goods".
 */
package com.ixsalix.huixinxuan.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A product as the lists and TKLDialog show it. origin is the platform user type: "0" Taobao,
 * "1" Tmall, "2" Pinduoduo.
 */
public class Product implements Serializable {

    /**
     * smallImages, couponStartTime and couponEndTime have no getters here and travel only inside
     * the serialized object.
     */
    private List<String> smallImages;
    private String img;
    private String title;
    private String save_money;
    private String coupon;
    private String origin;
    private String market_price;
    private String price;
    private String sales;
    private String itemId;
    private String couponStartTime;
    private String couponEndTime;

    /**
     * Takes twelve arguments, all Strings except smallImages. Because most share a type, swapping,
     * say, price and market_price still compiles.
     */
    public Product(List<String> smallImages, String img, String title, String save_money, String coupon, String origin,
                   String market_price, String price, String sales, String itemId, String couponStartTime, String couponEndTime) {
        this.smallImages = smallImages;
        this.img = img;
        this.title = title;
        this.save_money = save_money;
        this.coupon = coupon;
        this.origin = origin;
        this.market_price = market_price;
        this.price = price;
        this.sales = sales;
        this.itemId = itemId;
        this.couponStartTime = couponStartTime;
        this.couponEndTime = couponEndTime;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getSave_money() {
        return save_money;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getOrigin() {
        return origin;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getPrice() {
        return price;
    }

    public String getSales() {
        return sales;
    }

    public String getItemId() {
        return itemId;
    }
}
