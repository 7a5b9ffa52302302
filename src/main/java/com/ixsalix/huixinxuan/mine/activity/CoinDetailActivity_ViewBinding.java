/*
 * Binds a CoinDetailActivity to its back button, refresh layout and coin list. The constructor
 * finds each required view by id in the source view and assigns it to the activity's field. unbind
 * nulls those fields, then hands over to the base binding.
 */
package com.ixsalix.huixinxuan.mine.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity_ViewBinding;

public class CoinDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CoinDetailActivity target;

  public CoinDetailActivity_ViewBinding(CoinDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.rv_coin = Utils.findRequiredViewAsType(source, R.id.rv_coin, "field 'rv_coin'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CoinDetailActivity target = this.target;
    // Calling unbind twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.srl_refresh = null;
    target.rv_coin = null;

    super.unbind();
  }
}
