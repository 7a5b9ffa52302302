/*
 * Fetches the wallet summary and takes no parameters. WalletData returns each amount exactly as
 * the server formatted it, so callers show the values without parsing them.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

/**
 * 钱包：金币零钱、已返现、金币、待返现，都是显示用的文本
 */
public class WalletDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/app/user/wallet";
    }

    public static class WalletData {
        private String coinMoney;
        private String rebate;
        private String coin;
        private String futureRebate;

        public String getCoinMoney() {
            return coinMoney;
        }

        public String getRebate() {
            return rebate;
        }

        public String getCoin() {
            return coin;
        }

        public String getFutureRebate() {
            return futureRebate;
        }
    }
}
