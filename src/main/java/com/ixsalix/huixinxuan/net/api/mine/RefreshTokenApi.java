/*
 * Holds the refresh token sent to renew the access token. TokenRefreshIntercept serializes this
 * object with Gson as the JSON request body.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

/**
 * 用 refreshToken 换新的 accessToken，返回 RefreshTokenData
 */
public class RefreshTokenApi implements IRequestApi {

    private String refreshToken;

    @Override
    public String getApi() {
        return "/app/user/refreshToken";
    }

    public RefreshTokenApi setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }
}
