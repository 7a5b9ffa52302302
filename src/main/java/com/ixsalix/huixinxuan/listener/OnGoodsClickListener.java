/*
 * A callback that receives the Product of a clicked goods item.
 */
package com.ixsalix.huixinxuan.listener;

import com.ixsalix.huixinxuan.home.bean.Product;

public interface OnGoodsClickListener {
    void onItemClick(Product product);
}
