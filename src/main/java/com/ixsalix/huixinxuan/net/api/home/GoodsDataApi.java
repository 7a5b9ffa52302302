/*
 * Builds a goods list query. Each setter returns this so the filters chain; for example, new
 * GoodsDataApi().setPlatform(1).setCurrent(2) asks for the second Taobao page.
 */
package com.ixsalix.huixinxuan.net.api.home;

import com.hjq.http.config.IRequestApi;

/**
 * 商品列表，按平台（1 淘宝，2 拼多多）、分类和关键词筛选，current 从 1 开始分页
 */
public class GoodsDataApi implements IRequestApi {

    /**
     * Boxed, so it stays null until setPlatform is called, while the int current defaults to 0.
     */
    private Integer platform;
    private int current;
    private String categoryId;
    private String keyword;

    @Override
    public String getApi() {
        return "/app/goods/list";
    }

    public GoodsDataApi setPlatform(int platform) {
        this.platform = platform;
        return this;
    }

    public GoodsDataApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    public GoodsDataApi setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public GoodsDataApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
