package com.ixsalix.huixinxuan.net.api.mine.bean;

/**
 * The login tokens; the access token goes out as X-ACCESS-TOKEN and the refresh token renews it.
 */
public class RefreshTokenData {

    /**
     * Sent as X-ACCESS-TOKEN. A renewal replaces the whole object, refresh token included.
     */
    private String accessToken;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
