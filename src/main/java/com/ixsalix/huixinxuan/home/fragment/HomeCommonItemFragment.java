/*
 * Loads and pages goods exactly like HomeRecItemFragment, but shows the list with TbAdapter.
 */
package com.ixsalix.huixinxuan.home.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalix.huixinxuan.home.adapter.TbAdapter;
import com.ixsalix.huixinxuan.home.bean.MaxCategory;
import com.ixsalix.huixinxuan.home.bean.Product;

import java.util.List;

/**
 * 首页普通分类（type 3）的商品，用 TbAdapter 显示
 */
public class HomeCommonItemFragment extends HomeRecItemFragment {

    /**
     * withCategory stores the category in the arguments, where the inherited initData reads it
     * back.
     */
    public static HomeCommonItemFragment init(MaxCategory category) {
        return withCategory(new HomeCommonItemFragment(), category);
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<Product> products) {
        TbAdapter productAdapter = new TbAdapter(getActivity(), products);
        // Registers this fragment, so a tapped item reaches the inherited onItemClick and opens
        // TKLDialog.
        productAdapter.setOnGoodsClickListener(this);
        return productAdapter;
    }
}
