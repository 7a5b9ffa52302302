/*
 * Loads and pages goods exactly like HomeRecItemFragment, but shows the list with ProductAdapter3.
 */
package com.ixsalix.huixinxuan.home.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalix.huixinxuan.home.adapter.ProductAdapter3;
import com.ixsalix.huixinxuan.home.bean.MaxCategory;
import com.ixsalix.huixinxuan.home.bean.Product;

import java.util.List;

/**
 * 首页服务端分类（type 2）的商品，用 ProductAdapter3 显示
 */
public class HomeLikeItemFragment extends HomeRecItemFragment {

    /**
     * withCategory puts the category in the arguments; the inherited initData reads it before the
     * first load.
     */
    public static HomeLikeItemFragment init(MaxCategory category) {
        return withCategory(new HomeLikeItemFragment(), category);
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<Product> products) {
        ProductAdapter3 productAdapter = new ProductAdapter3(getActivity(), products);
        // Registers this fragment as the click target, so item taps open TKLDialog through the
        // inherited onItemClick.
        productAdapter.setOnGoodsClickListener(this);
        return productAdapter;
    }
}
