/*
 * Reports one pop-up ad event. The setters chain, so a caller fills behavior, pop id, link and
 * channel code on one instance before sending it. Any field left unset stays null.
 */
package com.ixsalix.huixinxuan.net.api.ad;

import com.hjq.http.config.IRequestApi;

/**
 * 记录弹窗广告的展示与点击
 */
public class SaveBehaviorApi implements IRequestApi {

    /**
     * A free-form string: the caller chooses the value, and nothing here checks it.
     */
    private String behavior;
    private String appPopId;
    private String link;
    private String channelCode;

    @Override
    public String getApi() {
        return "/app/ad/behavior";
    }

    public SaveBehaviorApi setBehavior(String behavior) {
        this.behavior = behavior;
        return this;
    }

    public SaveBehaviorApi setAppPopId(String appPopId) {
        this.appPopId = appPopId;
        return this;
    }

    public SaveBehaviorApi setLink(String link) {
        this.link = link;
        return this;
    }

    public SaveBehaviorApi setChannelCode(String channelCode) {
        this.channelCode = channelCode;
        return this;
    }
}
