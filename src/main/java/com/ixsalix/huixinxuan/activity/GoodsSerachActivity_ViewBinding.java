/*
 * Binds GoodsSerachActivity's five view fields to views looked up by id in the given root view,
 * and clears them on unbind. The constructor runs the base binding first. unbind clears this
 * class's target and fields, then calls the base, which clears its own target.
 */
package com.ixsalix.huixinxuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity_ViewBinding;

public class GoodsSerachActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GoodsSerachActivity target;

  /**
   * source is the root view that the ids are looked up in.
   */
  public GoodsSerachActivity_ViewBinding(GoodsSerachActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has a different type.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.rv_goods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rv_goods'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoodsSerachActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.et_keyword = null;
    target.tv_search = null;
    target.srl_refresh = null;
    target.rv_goods = null;

    // Called last and exactly once, because the base unbind throws if its own target is already
    // null.
    super.unbind();
  }
}
