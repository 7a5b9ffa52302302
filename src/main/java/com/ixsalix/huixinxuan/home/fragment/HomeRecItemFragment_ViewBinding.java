/*
 * Connects a HomeRecItemFragment to its refresh layout and product list views. The constructor
 * looks up each required view by id in the source view and stores it on the fragment's field.
 * unbind clears those fields, then lets the base binding clear its own.
 */
package com.ixsalix.huixinxuan.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseFragment_ViewBinding;

public class HomeRecItemFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeRecItemFragment target;

  public HomeRecItemFragment_ViewBinding(HomeRecItemFragment target, View source) {
    super(target, source);

    this.target = target;

    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.rv_product = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rv_product'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeRecItemFragment target = this.target;
    // A second unbind finds target already null and throws, instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.rv_product = null;

    super.unbind();
  }
}
