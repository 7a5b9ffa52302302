/*
 * Binds RightsFragment's top image, its two lists and the refresh layout by id. On unbind it nulls
 * all four before the base binding clears its own target.
 */
package com.ixsalix.huixinxuan.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseFragment_ViewBinding;

public class RightsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private RightsFragment target;

  public RightsFragment_ViewBinding(RightsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.iv_top_img = Utils.findRequiredViewAsType(source, R.id.iv_top_img, "field 'iv_top_img'", ImageView.class);
    target.rv_left = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rv_left'", RecyclerView.class);
    target.rv_right = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'rv_right'", RecyclerView.class);
    target.srl_vip = Utils.findRequiredViewAsType(source, R.id.srl_vip, "field 'srl_vip'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RightsFragment target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_top_img = null;
    target.rv_left = null;
    target.rv_right = null;
    target.srl_vip = null;

    super.unbind();
  }
}
