/*
 * Fetches the user's tool entries and takes no parameters. ToolsData only exposes the parsed
 * values and leaves the route-or-web decision on the link to the caller.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

/**
 * 我的工具：link 以 "/" 开头是应用内路由，否则是网页
 */
public class ToolsDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/app/user/tools";
    }

    public static class ToolsData {
        private String title;
        private String icon;
        private String link;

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
