/*
 * Sends the given tkl text to the search endpoint; setTkl returns this so the call chains.
 */
package com.ixsalix.huixinxuan.net.api.tb;

import com.hjq.http.config.IRequestApi;

/**
 * 淘口令搜索：剪贴板里的文本，找到时返回对应商品
 */
public class TKLSearchApi implements IRequestApi {

    private String tkl;

    @Override
    public String getApi() {
        return "/app/goods/tkl";
    }

    public TKLSearchApi setTkl(String tkl) {
        this.tkl = tkl;
        return this;
    }
}
