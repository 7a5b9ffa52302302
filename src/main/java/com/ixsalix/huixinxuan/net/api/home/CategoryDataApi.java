/*
 * Fetches the home goods categories and takes no parameters. Each parsed CategoryItem exposes its
 * id and title.
 */
package com.ixsalix.huixinxuan.net.api.home;

import com.hjq.http.config.IRequestApi;

/**
 * 首页商品分类
 */
public class CategoryDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/app/goods/category";
    }

    public static class CategoryItem {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
