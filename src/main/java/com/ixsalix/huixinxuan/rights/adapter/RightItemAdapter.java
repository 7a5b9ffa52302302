/*
 * Renders titled sections, each holding a nested four-column grid of goods built by
 * RightChildItemAdapter. Taps in any grid are funnelled to one outer listener. Data arrives
 * through setRightMenuDataList, which replaces the list and redraws every section.
 */
package com.ixsalix.huixinxuan.rights.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.net.api.rights.RightMenuDataApi;
import com.ixsalix.huixinxuan.net.api.rights.bean.GoodsItem;

import java.util.List;

public class RightItemAdapter extends RecyclerView.Adapter<RightItemAdapter.RightItemViewHolder> {

    /**
     * This context is used only to build the grid layout managers for the nested lists.
     */
    private Context mContext;

    private List<RightMenuDataApi.RightMenuData> rightMenuDataList;

    /**
     * The child grids read this field when a tap happens, not when they are bound, so a listener
     * set after binding still receives taps.
     */
    private RightItemAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(RightItemAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RightItemAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RightItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RightItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rights_right_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RightItemViewHolder holder, int position) {
        holder.bindData(rightMenuDataList.get(position));
    }

    @Override
    public int getItemCount() {
        // Shows nothing until setRightMenuDataList supplies a non-null list.
        return rightMenuDataList != null ? rightMenuDataList.size() : 0;
    }

    public class RightItemViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView tv_title;
        RecyclerView rlv_data;

        public RightItemViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            tv_title = itemView.findViewById(R.id.tv_title);
            rlv_data = itemView.findViewById(R.id.rlv_data);
        }

        public void bindData(RightMenuDataApi.RightMenuData rightSubjectBean) {
            tv_title.setText(rightSubjectBean.getTitle());
            // Every bind creates a new layout manager and a new child adapter, so a recycled
            // section drops its previous grid completely. For example, 10 goods fill three rows of
            // 4, 4 and 2.
            rlv_data.setLayoutManager(new GridLayoutManager(mContext, 4));
            // The child adapter always gets a non-null wrapper, so the null check on the outer
            // listener happens here, at tap time.
            RightChildItemAdapter adapter = new RightChildItemAdapter(rightSubjectBean.getVirtualGoods(), new RightChildItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(GoodsItem goodsItem) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(goodsItem);
                    }
                }
            });
            rlv_data.setAdapter(adapter);
        }
    }

    /**
     * Stores the caller's list reference without copying it and redraws every section.
     */
    public void setRightMenuDataList(List<RightMenuDataApi.RightMenuData> rightMenuDataList) {
        this.rightMenuDataList = rightMenuDataList;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(GoodsItem goodsItem);
    }

}
