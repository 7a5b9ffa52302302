/*
 * Fetches the current user's profile and takes no parameters. UserInfo exposes the nickname,
 * avatar, VIP flag and channel code.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

/**
 * 用户信息
 */
public class UserInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/app/user/info";
    }

    public static class UserInfo {
        /**
         * Parsed but has no getter, so the phone number cannot be read from outside.
         */
        private String phone;
        private String nickname;
        private String avatar;
        private boolean vip;
        private String channelCode;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public boolean isVip() {
            return vip;
        }

        public String getChannelCode() {
            return channelCode;
        }
    }
}
