/*
 * Fetches the entries of the home quick-access area and takes no request parameters. Each
 * DistrictData is read-only after parsing and gives an id, title, icon address and link.
 */
package com.ixsalix.huixinxuan.net.api.home;

import com.hjq.http.config.IRequestApi;

/**
 * 首页金刚区
 */
public class DistrictDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/app/goods/district";
    }

    public static class DistrictData {
        private String id;
        private String title;
        private String icon;
        private String link;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }
    }
}
