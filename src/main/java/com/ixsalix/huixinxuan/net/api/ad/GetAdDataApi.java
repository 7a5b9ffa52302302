/*
 * Asks for the ad-network code position that matches codeType. The answer's AdData exposes only
 * that code string.
 */
package com.ixsalix.huixinxuan.net.api.ad;

import com.hjq.http.config.IRequestApi;

/**
 * 广告联盟代码位
 */
public class GetAdDataApi implements IRequestApi {

    /**
     * Stays null unless setCodeType is called.
     */
    private String codeType;

    @Override
    public String getApi() {
        return "/app/ad/code";
    }

    public GetAdDataApi setCodeType(String codeType) {
        this.codeType = codeType;
        return this;
    }

    public static class AdData {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
