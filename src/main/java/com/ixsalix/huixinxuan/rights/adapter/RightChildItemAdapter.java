/*
 * Shows goods items, each with an icon loaded by Glide, a title and an optional subhead tag. Taps
 * are passed to a listener given at construction.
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
import com.ixsalix.huixinxuan.net.api.rights.bean.GoodsItem;

import java.util.List;

/**
 * 右侧内容
 */
public class RightChildItemAdapter extends RecyclerView.Adapter<RightChildItemAdapter.RightChildItemViewHolder> {

    /**
     * The list is kept as passed in; a null list shows zero items.
     */
    private List<GoodsItem> virtualGoods;

    private OnItemClickListener onItemClickListener;

    /**
     * The listener may be null, and taps then do nothing.
     */
    public RightChildItemAdapter(List<GoodsItem> virtualGoods, OnItemClickListener onItemClickListener) {
        this.virtualGoods = virtualGoods;
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(GoodsItem goodsItem);
    }

    @Override
    public RightChildItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RightChildItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rights_child, parent,false));
    }

    @Override
    public void onBindViewHolder(RightChildItemViewHolder holder, int position) {
        holder.bindData(virtualGoods.get(position));
    }

    @Override
    public int getItemCount() {
        return virtualGoods != null ? virtualGoods.size() : 0;
    }

    public class RightChildItemViewHolder extends RecyclerView.ViewHolder{

        private View rootView;
        private ImageView iv_icon;
        private TextView tv_title;
        private TextView tv_tag;

        public RightChildItemViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_tag = itemView.findViewById(R.id.tv_tag);
        }

        public void bindData(GoodsItem goodsItem) {
            // Glide loads the icon asynchronously using the row's context; binding a recycled row
            // starts a new load into the same ImageView.
            Glide.with(rootView.getContext()).load(goodsItem.getIcon()).into(iv_icon);
            tv_title.setText(goodsItem.getTitle());
            // A null or empty subhead hides the tag with GONE, so it takes no space. The else
            // branch sets VISIBLE explicitly because a recycled row may have been hidden for an
            // earlier item.
            if (goodsItem.getSubhead() == null||goodsItem.getSubhead().equals("")){
                tv_tag.setVisibility(View.GONE);
            }else {
                tv_tag.setText(goodsItem.getSubhead());
                tv_tag.setVisibility(View.VISIBLE);
            }
            // The handler keeps the goods item from this bind, so a tap reports the item currently
            // shown in the row.
            rootView.setOnClickListener(v -> {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(goodsItem);
                }
            });
        }
    }
}
