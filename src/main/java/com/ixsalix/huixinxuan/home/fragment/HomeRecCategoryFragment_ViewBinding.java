/*
 * Binds HomeRecCategoryFragment's grid list by id, and on unbind nulls it before the base binding
 * clears its own target.
 */
package com.ixsalix.huixinxuan.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseFragment_ViewBinding;

public class HomeRecCategoryFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeRecCategoryFragment target;

  public HomeRecCategoryFragment_ViewBinding(HomeRecCategoryFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws, naming the field, if the layout lacks this id or it isn't a RecyclerView.
    target.rv_category = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rv_category'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeRecCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_category = null;

    super.unbind();
  }
}
