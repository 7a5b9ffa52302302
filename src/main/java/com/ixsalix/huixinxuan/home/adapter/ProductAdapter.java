/*
 * Binds Product items into home_item_product rows of a RecyclerView, with the same list, refresh
 * and click-listener scheme as the other product adapters here. For each row, bindData loads the
 * image with 10 dp rounded corners and shows a cash-back label only for a positive save_money. It
 * sizes the coupon badge from the length of the coupon text and marks the title with a source
 * badge chosen by the product's origin code. The market price is struck through, and the current
 * price and sales count are shown as given.
 */
package com.ixsalix.huixinxuan.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.home.bean.Product;
import com.ixsalix.huixinxuan.listener.OnGoodsClickListener;
import com.ixsalix.huixinxuan.utils.DensityUtil;

import java.math.BigDecimal;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {


    /**
     * Held as the reference passed in; a null list counts as zero rows.
     */
    private List<Product> productList;
    private Context mContext;

    public void setOnGoodsClickListener(OnGoodsClickListener onGoodsClickListener) {
        this.onGoodsClickListener = onGoodsClickListener;
    }

    private OnGoodsClickListener onGoodsClickListener;

    public ProductAdapter(Context context, List<Product> productList) {
        this.mContext = context;
        this.productList = productList;
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void setProductList(List<Product> productList) {
        this.productList = productList;
        notifyDataSetChanged();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ProductViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_item_product, parent, false));

    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        holder.bindData(productList.get(position));
    }


    @Override
    public int getItemCount() {
        // The null-safe count lets an unset list render nothing instead of failing in
        // onBindViewHolder.
        return productList != null ? productList.size() : 0;
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView product_logo;
        TextView product_title;
        TextView product_save_money;
        TextView product_coupon;
        TextView product_market_price;
        TextView product_price;
        TextView product_sales;

        public ProductViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            product_logo = itemView.findViewById(R.id.product_logo);
            product_title = itemView.findViewById(R.id.product_title);
            product_save_money = itemView.findViewById(R.id.product_save_money);
            product_coupon = itemView.findViewById(R.id.product_coupon);
            product_market_price = itemView.findViewById(R.id.product_market_price);
            product_price = itemView.findViewById(R.id.product_price);
            product_sales = itemView.findViewById(R.id.product_sales);


        }

        public void bindData(final Product product) {
            // The listener is looked up on each tap, so it may be set before or after binding.
            rootView.setOnClickListener(v -> {
                if (onGoodsClickListener != null)
                    onGoodsClickListener.onItemClick(product);
            });
            Glide.with(rootView).load(product.getImg())
                    .apply(new RequestOptions().transform(new RoundedCorners(DensityUtil.dip2px(mContext, 10))))
                    .into(product_logo);
            // save_money is parsed as a BigDecimal, so "0", "0.00" or a negative amount hide the
            // label and only a value above zero shows it; a non-numeric string makes the
            // constructor throw NumberFormatException.
            if (product.getSave_money() != null && new BigDecimal(product.getSave_money()).signum() == 1) {
                product_save_money.setVisibility(View.VISIBLE);
                product_save_money.setText("返现￥"+product.getSave_money());
            } else product_save_money.setVisibility(View.GONE);
            // Visibility is set in both branches because a recycled holder may still carry the
            // previous row's state.
            if (product.getCoupon() == null) {
                product_coupon.setVisibility(View.GONE);
            } else {
                product_coupon.setVisibility(View.VISIBLE);
                // Badge width in dp is a base plus 7 dp per character: "5" gives 28 + 7 = 35 and
                // "10" gives 42, while "2.5" uses base 30 and drops the dot from the count, giving
                // 30 + 2 * 7 = 44.
                int size = 28;
                int length = product.getCoupon().length();
                if (product.getCoupon().contains(".")) {
                    size = 30;
                    length = length - 1;
                }
                size = size + length * 7;
                // Writes the dp width, converted to pixels for this screen, straight into the
                // badge's existing layout params.
                product_coupon.getLayoutParams().width = DensityUtil.dip2px(mContext, size);
                product_coupon.setText(product.getCoupon() + "元券");
            }
            // Two leading spaces: the first is covered by the badge image span below and the
            // second separates the badge from the title.
            SpannableString spannableString = new SpannableString("  " + product.getTitle());

            Drawable textIcon = null;
            // Origins "0", "1" and "2" each pick a badge drawable; the first two are 28 by 15 dp
            // and the third is wider at 37 dp. Only these three origins set the market price text.
            if (product.getOrigin().equals("0")) {

                product_market_price.setText("￥"+product.getMarket_price());
                textIcon = ContextCompat.getDrawable(mContext, R.drawable.text_tb);
                textIcon.setBounds(0, 0, DensityUtil.dip2px(mContext, 28), DensityUtil.dip2px(mContext, 15));
            } else if (product.getOrigin().equals("1")) {
                product_market_price.setText("￥"+product.getMarket_price());
                textIcon = ContextCompat.getDrawable(mContext, R.drawable.text_tm);
                textIcon.setBounds(0, 0, DensityUtil.dip2px(mContext, 28), DensityUtil.dip2px(mContext, 15));
            } else if (product.getOrigin().equals("2")) {
                product_market_price.setText("￥"+product.getMarket_price());
                textIcon = ContextCompat.getDrawable(mContext, R.drawable.text_pdd);
                textIcon.setBounds(0, 0, DensityUtil.dip2px(mContext, 37), DensityUtil.dip2px(mContext, 15));
            }
            // OR-ing keeps the view's existing paint flags while adding the strike-through.
            product_market_price.setPaintFlags(product_market_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//显示原价&添加删除线
            if (textIcon != null) {
                ImageSpan imgSpan = new ImageSpan(textIcon, ImageSpan.ALIGN_BASELINE);
                // The span covers only index 0, the first of the two added spaces.
                spannableString.setSpan(imgSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                product_title.setText(spannableString);
            } else product_title.setText(product.getTitle());
            product_price.setText(product.getPrice());
            product_sales.setText("已售 " + product.getSales());
        }
    }
}
