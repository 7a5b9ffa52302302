/*
 * Renders a grid of categories, and each cell loads its icon with Glide and shows its title.
 * setData swaps in a new list and redraws every cell. Clicks go to the listener set through
 * setOnItemClickListener.
 */
package com.ixsalix.huixinxuan.rights.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.bean.GridCategoryDataBean;

import java.util.List;

/**
 * 权益宫格：每格一个图标和标题
 */
public class RightsGridCategoryAdapter extends RecyclerView.Adapter<RightsGridCategoryAdapter.GridViewHolder> {

    /**
     * Kept by reference, not copied. It is null until setData is first called, and getItemCount
     * treats that as zero items.
     */
    private List<GridCategoryDataBean> dataBeanList;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(GridCategoryDataBean data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<GridCategoryDataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
        notifyDataSetChanged();
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_grid_category, parent, false));
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        holder.bindData(dataBeanList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataBeanList != null ? dataBeanList.size() : 0;
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        ImageView iv_icon;
        TextView tv_title;

        public GridViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
        }

        public void bindData(GridCategoryDataBean data) {
            Glide.with(rootView.getContext()).load(data.getIcon()).into(iv_icon);
            tv_title.setText(data.getTitle());
            // A fresh listener is attached on each bind, so a recycled cell reports the item it
            // now shows. The listener field is read only when the click happens, so it may be set
            // after binding, and a null listener just ignores the click.
            rootView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(data);
                }
            });
        }
    }
}
