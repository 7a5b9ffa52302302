/*
 * Describes the pop-up ad request for one site and the ad it returns. The setter chains. AdData
 * carries the id, picture, link and auto-close time read from the answer.
 */
package com.ixsalix.huixinxuan.net.api.ad;

import com.hjq.http.config.IRequestApi;

/**
 * 弹窗广告：site 1 首页，2 权益，3 我的
 */
public class AdDialogApi implements IRequestApi {

    /**
     * If setSite is never called this stays 0, which is none of the listed sites.
     */
    private int site;

    @Override
    public String getApi() {
        return "/app/ad/pop";
    }

    public AdDialogApi setSite(int site) {
        this.site = site;
        return this;
    }

    public static class AdData {
        private String id;
        private String pic;
        private String link;
        /** seconds before the dialog closes itself */
        private int time;

        public String getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getLink() {
            return link;
        }

        public int getTime() {
            return time;
        }
    }
}
