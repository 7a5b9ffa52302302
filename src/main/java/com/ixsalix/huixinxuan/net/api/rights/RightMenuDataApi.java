/*
 * Fetches the rights area menu and takes no parameters. Each RightMenuData pairs one section's id
 * and title with its list of GoodsItem, which is null if the answer leaves it out.
 */
package com.ixsalix.huixinxuan.net.api.rights;

import com.hjq.http.config.IRequestApi;
import com.ixsalix.huixinxuan.net.api.rights.bean.GoodsItem;

import java.util.List;

/**
 * 权益专区：每个分区一个菜单项和它的商品
 */
public class RightMenuDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/app/rights/menu";
    }

    public static class RightMenuData {
        private String id;
        private String title;
        private List<GoodsItem> virtualGoods;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<GoodsItem> getVirtualGoods() {
            return virtualGoods;
        }
    }
}
