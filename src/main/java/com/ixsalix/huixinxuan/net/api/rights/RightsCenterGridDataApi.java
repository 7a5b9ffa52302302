/*
 * Describes the rights grid request; it takes no parameters and declares no result type.
 */
package com.ixsalix.huixinxuan.net.api.rights;

import com.hjq.http.config.IRequestApi;

/**
 * 权益中心宫格
 */
public class RightsCenterGridDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/app/rights/grid";
    }
}
