/*
 * Each page keeps its own products list, hands it once to the adapter the subclass builds, and
 * grows it by appending each loaded page. initData reads the category from the arguments, resets
 * the page counter and requests page 1. Every pull-up asks for currentPage + 1, and currentPage
 * advances only when a request succeeds. Item taps arrive through OnGoodsClickListener and open
 * TKLDialog with the tapped product.
 */
package com.ixsalix.huixinxuan.home.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.bean.FragmentDataBean;
import com.ixsalix.huixinxuan.home.adapter.ProductAdapter;
import com.ixsalix.huixinxuan.home.bean.MaxCategory;
import com.ixsalix.huixinxuan.home.bean.Product;
import com.ixsalix.huixinxuan.listener.OnGoodsClickListener;
import com.ixsalix.huixinxuan.net.api.home.GoodsDataApi;
import com.ixsalix.huixinxuan.net.api.home.bean.GoodsData;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.XToastUtils;
import com.ixsalix.huixinxuan.widget.dialog.TKLDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页商品分类的一页："推荐"（type 1）是平台 1 的全部商品，其他类型是该分类的商品；上拉加载下一页，
 * 点商品弹出 TKLDialog。子类只换列表的 adapter。
 */
public class HomeRecItemFragment extends BaseFragment implements OnGoodsClickListener {

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.rv_product)
    RecyclerView rv_product;

    private MaxCategory category;
    /**
     * Passed to the adapter when it is created and filled in place afterwards; the adapter is told
     * of additions with notifyDataSetChanged.
     */
    private final List<Product> products = new ArrayList<>();
    private RecyclerView.Adapter<?> adapter;
    /**
     * Last page that loaded successfully; 0 means none yet.
     */
    private int currentPage = 0;

    public static HomeRecItemFragment init(MaxCategory category) {
        return withCategory(new HomeRecItemFragment(), category);
    }

    /**
     * Generic, so each subclass's init gets its own type back: HomeCommonItemFragment.init returns
     * a HomeCommonItemFragment.
     */
    protected static <T extends HomeRecItemFragment> T withCategory(T fragment, MaxCategory category) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Subclasses override only this; each override registers this fragment as the item click
     * listener.
     */
    protected RecyclerView.Adapter<?> createAdapter(List<Product> products) {
        ProductAdapter productAdapter = new ProductAdapter(getActivity(), products);
        productAdapter.setOnGoodsClickListener(this);
        return productAdapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_item;
    }

    @Override
    protected FragmentDataBean getFragmentDataBean() {
        // Returns null, so these pages have no tab index for BaseFragment.compareTo.
        return null;
    }

    @Override
    protected void initData() {
        category = (MaxCategory) requireArguments().getSerializable("category");
        // Only pull-up loading is used here.
        srl_refresh.setEnableRefresh(false);
        rv_product.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = createAdapter(products);
        rv_product.setAdapter(adapter);
        // Reset so that the request below asks for page 1.
        currentPage = 0;
        loadGoods();
    }

    @Override
    protected void initListener() {
        srl_refresh.setOnLoadMoreListener(refreshLayout -> loadGoods());
    }

    private void loadGoods() {
        // For example, after pages 1 and 2 succeed, currentPage is 2 and this asks for page 3;
        // after a failure, it asks for the same page again.
        int page = currentPage + 1;
        GoodsDataApi api = new GoodsDataApi().setCurrent(page);
        // Type 1 filters by platform 1 only; every other type filters by the category's id
        // instead.
        if (category.getType() == 1) {
            api.setPlatform(1);
        } else {
            api.setCategoryId(category.getId());
        }
        EasyHttp.get(this).api(api).request(new OnHttpListener<HttpData<GoodsData>>() {
            @Override
            public void onSucceed(HttpData<GoodsData> result) {
                // Uses the captured page, so the counter moves only to the page that actually
                // arrived.
                currentPage = page;
                List<GoodsData.Records> records = result.getData() != null ? result.getData().getRecords() : null;
                // Null data or a null record list appends nothing but still ends the loading
                // state.
                if (records != null) {
                    for (GoodsData.Records record : records) {
                        products.add(record.toProduct());
                    }
                }
                adapter.notifyDataSetChanged();
                srl_refresh.finishLoadMore();
                // Only an empty page stops further pull-ups; a null list leaves them on.
                srl_refresh.setNoMoreData(records != null && records.isEmpty());
            }

            @Override
            public void onFail(Exception e) {
                // Ends pull-up as failed; currentPage is unchanged, so the next pull-up retries
                // the same page.
                srl_refresh.finishLoadMore(false);
                XToastUtils.toast(e.getMessage());
            }
        });
    }

    @Override
    public void onItemClick(Product product) {
        TKLDialog dialog = new TKLDialog();
        Bundle bundle = new Bundle();
        // Product is Serializable, so it can travel in the dialog's arguments under "goods".
        bundle.putSerializable("goods", product);
        dialog.setArguments(bundle);
        // Shown with the child fragment manager, so the dialog belongs to this page.
        dialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void onClick(View v) {

    }
}
