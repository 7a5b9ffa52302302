/*
 * Supplies the HTTP library's request settings: bodies are sent as JSON, cached responses are used
 * only after a request fails, and the host comes from Constant.API_URL.
 */
package com.ixsalix.huixinxuan.net;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;
import com.ixsalix.huixinxuan.utils.Constant;

/**
 * 网络请求配置
 */
public class RequestServer implements IRequestServer {


    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public CacheMode getMode() {
        return CacheMode.USE_CACHE_AFTER_FAILURE;
    }

    @Override
    public String getHost() {
        return Constant.API_URL;
    }



}
