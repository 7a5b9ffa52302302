/*
 * Connects HomeFragment's fields to the views in its layout and later clears them. The constructor
 * first lets the base binding fill the inherited fields, then looks up each view id in source and
 * casts it to the field's type. unbind reverses this by nulling every field before handing over to
 * the base class. Each binding can be unbound only once.
 */
package com.ixsalix.huixinxuan.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.horizontal.SmartRefreshHorizontal;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseFragment_ViewBinding;
import com.ixsalix.huixinxuan.widget.RgRadioIndicator;

public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the fragment until unbind; null means the bindings were already cleared.
   */
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    // The base binding runs first, so inherited fields are set before the fields below.
    super(target, source);

    this.target = target;

    // Every lookup is required: a missing id or a view of another type makes it throw, with the
    // quoted field text in the message.
    target.home_new_search = Utils.findRequiredViewAsType(source, R.id.home_new_search, "field 'home_new_search'", FrameLayout.class);
    target.iv_top_img = Utils.findRequiredViewAsType(source, R.id.iv_top_img, "field 'iv_top_img'", ImageView.class);
    // The field name differs from the layout id here; the srf_refresh view is stored in
    // rec_item_refresh.
    target.rec_item_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'rec_item_refresh'", SmartRefreshLayout.class);
    target.rec_item_vp_con = Utils.findRequiredViewAsType(source, R.id.rec_item_vp_con, "field 'rec_item_vp_con'", LinearLayout.class);
    target.rec_item_vp = Utils.findRequiredViewAsType(source, R.id.rec_item_vp, "field 'rec_item_vp'", ViewPager.class);
    target.rec_item_rg = Utils.findRequiredViewAsType(source, R.id.rec_item_rg, "field 'rec_item_rg'", RgRadioIndicator.class);
    target.cv_banner = Utils.findRequiredViewAsType(source, R.id.cv_banner, "field 'cv_banner'", CardView.class);
    target.iv_close_banner = Utils.findRequiredViewAsType(source, R.id.iv_close_banner, "field 'iv_close_banner'", ImageView.class);
    target.rec_item_banner = Utils.findRequiredViewAsType(source, R.id.rec_item_banner, "field 'rec_item_banner'", FrameLayout.class);
    target.ll_three_banner = Utils.findRequiredViewAsType(source, R.id.ll_three_banner, "field 'll_three_banner'", LinearLayout.class);
    target.iv_banner_1 = Utils.findRequiredViewAsType(source, R.id.iv_banner_1, "field 'iv_banner_1'", ImageView.class);
    target.iv_banner_2 = Utils.findRequiredViewAsType(source, R.id.iv_banner_2, "field 'iv_banner_2'", ImageView.class);
    target.iv_banner_3 = Utils.findRequiredViewAsType(source, R.id.iv_banner_3, "field 'iv_banner_3'", ImageView.class);
    target.ll_pdd = Utils.findRequiredViewAsType(source, R.id.ll_pdd, "field 'll_pdd'", LinearLayout.class);
    target.rlv_pdd = Utils.findRequiredViewAsType(source, R.id.rlv_pdd, "field 'rlv_pdd'", RecyclerView.class);
    target.srf_hor_refresh = Utils.findRequiredViewAsType(source, R.id.srf_hor_refresh, "field 'srf_hor_refresh'", SmartRefreshHorizontal.class);
    target.home_new_tab = Utils.findRequiredViewAsType(source, R.id.home_new_tab, "field 'home_new_tab'", TabLayout.class);
    target.home_new_vp = Utils.findRequiredViewAsType(source, R.id.home_new_vp, "field 'home_new_vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call fails immediately rather than silently clearing an already-cleared
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is dropped before the fields are cleared, so this binding no longer
    // points at the fragment.
    this.target = null;

    // Nulling the view fields lets the old views be freed while the fragment object itself stays
    // alive.
    target.home_new_search = null;
    target.iv_top_img = null;
    target.rec_item_refresh = null;
    target.rec_item_vp_con = null;
    target.rec_item_vp = null;
    target.rec_item_rg = null;
    target.cv_banner = null;
    target.iv_close_banner = null;
    target.rec_item_banner = null;
    target.ll_three_banner = null;
    target.iv_banner_1 = null;
    target.iv_banner_2 = null;
    target.iv_banner_3 = null;
    target.ll_pdd = null;
    target.rlv_pdd = null;
    target.srf_hor_refresh = null;
    target.home_new_tab = null;
    target.home_new_vp = null;

    // The base class clears its own fields last, after the fields declared in this class have been
    // released.
    super.unbind();
  }
}
