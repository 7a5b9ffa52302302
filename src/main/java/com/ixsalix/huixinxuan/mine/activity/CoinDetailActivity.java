/*
 * Shows the user's coin records as a list that only grows. initData wires the RecyclerView to the
 * inner adapter and loads the first page. Each load-more from the refresh layout then fetches the
 * next page through CoinRecordApi and appends its rows to the shared records list that the adapter
 * reads. Pull-to-refresh is off, so records are never reset, and currentPage advances only after a
 * page arrives.
 */
package com.ixsalix.huixinxuan.mine.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixsalix.huixinxuan.net.api.mine.CoinRecordApi;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币明细：分页显示用户的金币记录
 */
public class CoinDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.rv_coin)
    RecyclerView rv_coin;

    /**
     * The adapter's backing list; pages are appended to it in the order they load.
     */
    private final List<CoinRecordApi.CoinRecord> records = new ArrayList<>();
    private final CoinAdapter adapter = new CoinAdapter();
    /**
     * The last page that loaded successfully. It starts at 0, so the first request asks for page
     * 1.
     */
    private int currentPage = 0;

    public static void startCoinDetailActivity(BaseActivity activity) {
        activity.startActivity(new Intent(activity, CoinDetailActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_detail;
    }

    @Override
    protected void initData() {
        srl_refresh.setEnableRefresh(false);
        rv_coin.setLayoutManager(new LinearLayoutManager(this));
        rv_coin.setAdapter(adapter);
        loadRecords();
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        srl_refresh.setOnLoadMoreListener(refreshLayout -> loadRecords());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    private void loadRecords() {
        // The next page is computed here, but currentPage does not change until the request
        // succeeds. A failed load therefore retries the same page: after pages 1 and 2 load, a
        // failure on page 3 leaves currentPage at 2, and the next attempt asks for page 3 again.
        int page = currentPage + 1;
        EasyHttp.get(this).api(new CoinRecordApi().setCurrent(page)).request(new OnHttpListener<HttpData<List<CoinRecordApi.CoinRecord>>>() {
            @Override
            public void onSucceed(HttpData<List<CoinRecordApi.CoinRecord>> result) {
                currentPage = page;
                if (result.getData() != null) {
                    records.addAll(result.getData());
                }
                adapter.notifyDataSetChanged();
                srl_refresh.finishLoadMore();
                // An empty page marks the end of the data and stops further load-more. A null data
                // field leaves the footer able to load again.
                srl_refresh.setNoMoreData(result.getData() != null && result.getData().isEmpty());
            }

            @Override
            public void onFail(Exception e) {
                // Marks the load as failed so the footer can be pulled again, then toasts the
                // exception's message.
                srl_refresh.finishLoadMore(false);
                XToastUtils.toast(e.getMessage());
            }
        });
    }

    /**
     * Adapter over the activity's records list; each adapter position is the same index in that
     * list.
     */
    private class CoinAdapter extends RecyclerView.Adapter<CoinAdapter.CoinViewHolder> {

        @Override
        public CoinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CoinViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin, parent, false));
        }

        @Override
        public void onBindViewHolder(CoinViewHolder holder, int position) {
            CoinRecordApi.CoinRecord record = records.get(position);
            holder.tv_title.setText(record.getTitle());
            holder.tv_amount.setText(record.getAmount());
            holder.tv_time.setText(record.getTime());
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        class CoinViewHolder extends RecyclerView.ViewHolder {
            TextView tv_title, tv_amount, tv_time;

            CoinViewHolder(View itemView) {
                super(itemView);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_amount = itemView.findViewById(R.id.tv_amount);
                tv_time = itemView.findViewById(R.id.tv_time);
            }
        }
    }
}
