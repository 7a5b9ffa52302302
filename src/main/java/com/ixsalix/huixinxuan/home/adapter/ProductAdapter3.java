/*
 * Binds Product items into home_item_product3 rows, with the same list handling and click
 * forwarding as ProductAdapter plus one hot flag for the whole adapter. bindData shows or hides
 * the iv_hot image on every row according to that flag, loads the image with 10 dp rounded corners
 * and prefixes the title with a badge picked by origin code. It then fills the cash-back label,
 * the sized coupon badge, the struck-through market price, the price and the sales count. Because
 * isHot is one value for the whole adapter, setHot changes all rows at once and forces a full
 * redraw.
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

public class ProductAdapter3 extends RecyclerView.Adapter<ProductAdapter3.ProductViewHolder> {


    private List<Product> productList;
    private Context mContext;
    /**
     * Applies to every row rather than to individual products; it starts false, so the hot image
     * stays hidden until setHot(true).
     */
    private boolean isHot = false;

    public void setOnGoodsClickListener(OnGoodsClickListener onGoodsClickListener) {
        this.onGoodsClickListener = onGoodsClickListener;
    }

    private OnGoodsClickListener onGoodsClickListener;

    public ProductAdapter3(Context context, List<Product> productList) {
        this.mContext = context;
        this.productList = productList;
    }

    /**
     * Stores the flag and redraws every row so holders that are already bound update their iv_hot
     * visibility.
     */
    public void setHot(boolean hot) {
        isHot = hot;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setProductList(List<Product> productList) {
        this.productList = productList;
        notifyDataSetChanged();
    }


    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ProductViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_item_product3, parent, false));

    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        holder.bindData(productList.get(position));
    }


    @Override
    public int getItemCount() {
        // Zero for a null list keeps onBindViewHolder from being called before data is set.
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
        ImageView iv_hot;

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
            iv_hot = itemView.findViewById(R.id.iv_hot);


        }

        public void bindData(final Product product) {
            rootView.setOnClickListener(v -> {
                if (onGoodsClickListener != null)
                    onGoodsClickListener.onItemClick(product);
            });
            // Set in both branches since a recycled holder may still show the previous state.
            if (isHot) iv_hot.setVisibility(View.VISIBLE);
            else iv_hot.setVisibility(View.GONE);
            Glide.with(rootView).load(product.getImg())
                    .apply(new RequestOptions().transform(new RoundedCorners(DensityUtil.dip2px(mContext, 10))))
                    .into(product_logo);

            // The first of the two spaces is replaced by the badge image span; the second keeps a
            // gap before the title.
            SpannableString spannableString = new SpannableString("  " + product.getTitle());

            Drawable textIcon = null;
            if (product.getOrigin().equals("0")) {

                textIcon = ContextCompat.getDrawable(mContext, R.drawable.text_tb);
                // These bounds are raw pixels rather than dip2px values, so the badge's physical
                // size varies with screen density; the "2" badge is 88 by 36, wider than the 67 by
                // 36 used for "0" and "1".
                textIcon.setBounds(0, 0, 67, 36);
            } else if (product.getOrigin().equals("1")) {

                textIcon = ContextCompat.getDrawable(mContext, R.drawable.text_tm);
                textIcon.setBounds(0, 0, 67, 36);
            } else if (product.getOrigin().equals("2")) {

                textIcon = ContextCompat.getDrawable(mContext, R.drawable.text_pdd);
                textIcon.setBounds(0, 0, 88, 36);
            }
            if (textIcon != null) {
                ImageSpan imgSpan = new ImageSpan(textIcon, ImageSpan.ALIGN_BASELINE);
                // Only index 0 carries the span; origin codes other than "0", "1" or "2" leave
                // textIcon null, and the plain title is used.
                spannableString.setSpan(imgSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                product_title.setText(spannableString);
            } else product_title.setText(product.getTitle());
            //判断是否有返现
            if (product.getSave_money() != null && (new BigDecimal(product.getSave_money())).signum() == 1) {
                product_save_money.setVisibility(View.VISIBLE);
                product_save_money.setText("返现" + product.getSave_money() + "元");
            }else product_save_money.setVisibility(View.GONE);

            if (product.getCoupon() == null) {
                product_coupon.setVisibility(View.GONE);
            } else {
                product_coupon.setVisibility(View.VISIBLE);
                // Base 28 dp plus 7 dp per character, or base 30 dp with the dot not counted; for
                // example "20" gives 42 dp and "3.5" gives 30 + 2 * 7 = 44 dp.
                int size = 28;
                int length = product.getCoupon().length();
                if (product.getCoupon().contains(".")) {
                    size = 30;
                    length = length - 1;
                }
                size = size + length * 7;
                product_coupon.getLayoutParams().width = DensityUtil.dip2px(mContext, size);
                product_coupon.setText(product.getCoupon() + "元券");
            }
            // Set for every product whatever its origin code, then struck through by adding the
            // flag to the existing paint flags.
            product_market_price.setText("￥"+product.getMarket_price());
            product_market_price.setPaintFlags(product_market_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//显示原价&添加删除线
            product_price.setText(product.getPrice());
            product_sales.setText("已售 " + product.getSales());
        }
    }
}
