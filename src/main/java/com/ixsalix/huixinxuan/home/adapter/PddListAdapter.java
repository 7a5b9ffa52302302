/*
 * Feeds a list of Product items into a RecyclerView, inflating item_pdd for each row and filling
 * it in the view holder's bindData. The adapter keeps no copy of the data: it reads whichever list
 * reference it was last given, so the constructor or setProductList must supply one before rows
 * can appear. Each bound row loads the product image through Glide with a rounded-corner
 * transform. It then shows the title and a sales count followed by a fixed suffix, and forwards a
 * tap on the whole row to the optional click listener.
 */
package com.ixsalix.huixinxuan.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.home.bean.Product;
import com.ixsalix.huixinxuan.listener.OnGoodsClickListener;
import com.ixsalix.huixinxuan.utils.DensityUtil;
import com.ixsalix.huixinxuan.utils.RoundRadiusTransform;

import java.util.List;

public class PddListAdapter extends RecyclerView.Adapter<PddListAdapter.PddListViewHolder> {


    /**
     * The caller's list reference, kept as given; null is allowed and shows as an empty list.
     */
    private List<Product> productList;
    private Context mContext;

    /**
     * The row click lambdas read this field only when tapped, so a listener set after rows are
     * bound still receives clicks.
     */
    public void setOnGoodsClickListener(OnGoodsClickListener onGoodsClickListener) {
        this.onGoodsClickListener = onGoodsClickListener;
    }

    private OnGoodsClickListener onGoodsClickListener;

    public PddListAdapter(Context context, List<Product> productList) {
        this.mContext = context;
        this.productList = productList;
    }

    /**
     * Swaps the list reference and redraws every row, with no per-item change detection.
     */
    public void setProductList(List<Product> productList) {
        this.productList = productList;
        notifyDataSetChanged();
    }

    @Override
    public PddListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new PddListViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pdd, parent, false));

    }

    @Override
    public void onBindViewHolder(PddListViewHolder holder, int position) {
        holder.bindData(productList.get(position));
    }


    @Override
    public int getItemCount() {
        // Returning zero for a null list keeps RecyclerView from calling onBindViewHolder, which
        // would otherwise fail on productList.get.
        return productList != null ? productList.size() : 0;
    }

    public class PddListViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView iv_icon;
        TextView tv_title, tv_pay_money, tv_pay_count;

        public PddListViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_pay_money = itemView.findViewById(R.id.tv_pay_money);
            tv_pay_count = itemView.findViewById(R.id.tv_pay_count);


        }

        public void bindData(final Product product) {
            // The listener null check runs on each tap rather than at bind time.
            rootView.setOnClickListener(v -> {
                if (onGoodsClickListener != null)
                    onGoodsClickListener.onItemClick(product);
            });

            // A new transform is built on every bind, and the 10 dp radius is converted to pixels
            // for the current screen before Glide applies it.
            RoundRadiusTransform topCorners = new RoundRadiusTransform(DensityUtil.dip2px(mContext, 10));
            topCorners.setNeedCorner(true, true, false, false);
            Glide.with(rootView).load(product.getImg()).apply(RequestOptions.bitmapTransform(topCorners)).into(iv_icon);
            tv_title.setText(product.getTitle());
            tv_pay_count.setText(
                    product.getSales()
                            + "人付款");

        }
    }



}
