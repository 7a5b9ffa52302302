/*
 * Shows the Product passed as the serializable goods argument: its image through Glide, title and
 * price, plus coupon and rebate lines only when those values are present. Arguments must be set
 * before use, because requireArguments throws without them.
 */
package com.ixsalix.huixinxuan.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.home.bean.Product;

/**
 * 淘口令识别出的商品：图片、标题、到手价、券和返现
 */
public class TKLDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancelability stays at the default, so unlike AdDialog a back press also closes it.
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tkl, container, false);
        Product product = getProduct();
        Glide.with(this).load(product.getImg()).into((ImageView) view.findViewById(R.id.iv_pic));
        ((TextView) view.findViewById(R.id.tv_title)).setText(product.getTitle());
        ((TextView) view.findViewById(R.id.tv_price)).setText("到手价￥" + product.getPrice());
        TextView tvCoupon = view.findViewById(R.id.tv_coupon);
        // The text is still set when the coupon is null, which gives null元券, but the view is
        // hidden in that case.
        tvCoupon.setVisibility(product.getCoupon() == null ? View.GONE : View.VISIBLE);
        tvCoupon.setText(product.getCoupon() + "元券");
        TextView tvRebate = view.findViewById(R.id.tv_rebate);
        tvRebate.setVisibility(product.getSave_money() == null ? View.GONE : View.VISIBLE);
        tvRebate.setText("返现￥" + product.getSave_money());
        // The close icon dismisses the dialog directly, with no listener in between.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        return view;
    }

    private Product getProduct() {
        return (Product) requireArguments().getSerializable("goods");
    }

    /**
     * Reads the argument again on each call, so it works before the view exists or without one.
     */
    public String getItemId() {
        return getProduct().getItemId();
    }
}
