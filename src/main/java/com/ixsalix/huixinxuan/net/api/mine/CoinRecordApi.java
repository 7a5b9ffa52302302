/*
 * Describes one page request of coin records and the row type it yields. CoinDetailActivity passes
 * its currentPage plus one as current.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

/**
 * 金币明细，current 从 1 开始分页
 */
public class CoinRecordApi implements IRequestApi {

    private int current;

    @Override
    public String getApi() {
        return "/app/user/coin";
    }

    public CoinRecordApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    /**
     * One record row, with title, amount and time kept as display strings.
     */
    public static class CoinRecord {
        private String title;
        private String amount;
        private String time;

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public String getTime() {
            return time;
        }
    }
}
