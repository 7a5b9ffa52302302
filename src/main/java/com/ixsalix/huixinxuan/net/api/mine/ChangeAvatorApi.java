/*
 * Request for the avatar change endpoint; setAvatar stores the avatar value and returns this for
 * chaining.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

/**
 * 修改头像，返回新的用户信息
 */
public class ChangeAvatorApi implements IRequestApi {

    private String avatar;

    @Override
    public String getApi() {
        return "/app/user/avatar";
    }

    public ChangeAvatorApi setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }
}
