/*
 * Carries the phone and password for login. Both setters return this, so a call reads new
 * LoginApi().setPhone(p).setPassword(pw).
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

/**
 * 手机号密码登录，返回 RefreshTokenData
 */
public class LoginApi implements IRequestApi {

    private String phone;
    private String password;

    @Override
    public String getApi() {
        return "/app/user/login";
    }

    public LoginApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public LoginApi setPassword(String password) {
        this.password = password;
        return this;
    }
}
