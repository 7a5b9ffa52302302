/*
 * Requests the common ad slots of a given type. CommonAdDataBean exposes one slot's picture and
 * link; its id is parsed but has no getter.
 */
package com.ixsalix.huixinxuan.net.api.ad;

import com.hjq.http.config.IRequestApi;

/**
 * 通用广告位：1 首页三图，2 我的两图，3 悬浮按钮，4 首页顶图，5 权益顶图
 */
public class CommonAdApi implements IRequestApi {

    /**
     * Defaults to 0 if setType is never called.
     */
    private int type;

    @Override
    public String getApi() {
        return "/app/ad/common";
    }

    public CommonAdApi setType(int type) {
        this.type = type;
        return this;
    }

    public static class CommonAdDataBean {
        private String id;
        private String pic;
        private String link;

        public String getPic() {
            return pic;
        }

        public String getLink() {
            return link;
        }
    }
}
