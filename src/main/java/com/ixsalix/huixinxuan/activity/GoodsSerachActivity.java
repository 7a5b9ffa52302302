/*
 * Searches goods by a typed keyword and shows the results in a list, one page at a time. A tap on
 * search stores the trimmed keyword and requests page 1. Pulling up requests currentPage + 1 with
 * that stored keyword. Each successful reply sets currentPage, clears the shared products list
 * only on page 1, appends the converted records and hands the list to the adapter. Pull-up loading
 * stays off until a search has returned something.
 */
package com.ixsalix.huixinxuan.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.home.adapter.TbAdapter;
import com.ixsalix.huixinxuan.home.bean.Product;
import com.ixsalix.huixinxuan.net.api.home.GoodsDataApi;
import com.ixsalix.huixinxuan.net.api.home.bean.GoodsData;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索：按关键词分页显示商品
 */
public class GoodsSerachActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_keyword)
    EditText et_keyword;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.rv_goods)
    RecyclerView rv_goods;

    private final List<Product> products = new ArrayList<>();
    private TbAdapter adapter;
    private String keyword;
    /**
     * Last page that loaded successfully; 0 until the first search succeeds.
     */
    private int currentPage = 0;

    public static void startGoodsSerachActivity(BaseActivity activity) {
        activity.startActivity(new Intent(activity, GoodsSerachActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_search;
    }

    @Override
    protected void initData() {
        // Pull-down refresh is never turned on here.
        srl_refresh.setEnableRefresh(false);
        // Pull-up loading is switched on only after a search fills the list, in onSucceed below.
        srl_refresh.setEnableLoadMore(false);
        rv_goods.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TbAdapter(this, products);
        rv_goods.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        // Uses the stored keyword, not the field's current text, so editing the field without
        // tapping search doesn't change what later pages load.
        srl_refresh.setOnLoadMoreListener(refreshLayout -> loadGoods(currentPage + 1));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_search) {
            // Trimmed, so a query of only spaces counts as empty and is rejected below.
            String text = et_keyword.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                XToastUtils.toast("请输入搜索关键词");
                return;
            }
            keyword = text;
            // A new search always restarts at page 1, which clears the previous results on
            // success.
            loadGoods(1);
        }
    }

    private void loadGoods(int page) {
        EasyHttp.get(this).api(new GoodsDataApi().setKeyword(keyword).setCurrent(page)).request(new OnHttpListener<HttpData<GoodsData>>() {
            @Override
            public void onSucceed(HttpData<GoodsData> result) {
                // Set only on success, so a page that failed is requested again on the next
                // pull-up.
                currentPage = page;
                if (page == 1) {
                    products.clear();
                }
                // A missing data body or record list is treated as no records, but the list is
                // still redrawn and the loading state still ends.
                List<GoodsData.Records> records = result.getData() != null ? result.getData().getRecords() : null;
                if (records != null) {
                    for (GoodsData.Records record : records) {
                        products.add(record.toProduct());
                    }
                }
                adapter.setProductList(products);
                // Hides pull-up while nothing is shown, for example after a search with no hits.
                srl_refresh.setEnableLoadMore(!products.isEmpty());
                srl_refresh.finishLoadMore();
                // Only an empty page marks the end of the results; a null list leaves pull-up
                // possible.
                srl_refresh.setNoMoreData(records != null && records.isEmpty());
                if (products.isEmpty()) {
                    XToastUtils.toast("没有找到相关商品");
                }
            }

            @Override
            public void onFail(Exception e) {
                // false ends the pull-up animation as a failed load; currentPage stays the same.
                srl_refresh.finishLoadMore(false);
                XToastUtils.toast(e.getMessage());
            }
        });
    }
}
