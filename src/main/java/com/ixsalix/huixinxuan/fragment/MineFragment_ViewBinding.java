/*
 * Binds each view field of MineFragment to its view in the fragment's inflated layout, and later
 * clears those references again. The constructor lets the base binding handle the base class's
 * views first, then looks up every id under source with Utils.findRequiredViewAsType, which throws
 * when a view is absent or has a different type. unbind walks the same fields in the same order,
 * nulls them, and only then hands over to the base unbind. The target reference kept in the
 * binding is what lets unbind tell a first call from a repeated one.
 */
package com.ixsalix.huixinxuan.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseFragment_ViewBinding;
import com.ixsalix.huixinxuan.widget.AutoNewLineLayout;

public class MineFragment_ViewBinding extends BaseFragment_ViewBinding {

    /**
     * Holds the bound fragment until unbind; null here means the bindings were already cleared,
     * which is how a second unbind is detected.
     */
    private MineFragment target;

    public MineFragment_ViewBinding(MineFragment target, View source) {
        // The superclass binds its own fields first, so the base views exist before any of the
        // subclass's views are looked up.
        super(target, source);

        this.target = target;

        // The quoted string only names the field in the exception raised when the id is missing or
        // the view has another type; it plays no part in the lookup.
        target.vip_logo = Utils.findRequiredViewAsType(source, R.id.vip_logo, "field 'vip_logo'", ImageView.class);
        target.mine_avatar = Utils.findRequiredViewAsType(source, R.id.mine_avatar, "field 'mine_avatar'", ImageView.class);
        target.mine_mobile = Utils.findRequiredViewAsType(source, R.id.mine_mobile, "field 'mine_mobile'", TextView.class);
        target.mine_open = Utils.findRequiredViewAsType(source, R.id.mine_open, "field 'mine_open'", TextView.class);
        target.mine_vip_con = Utils.findRequiredViewAsType(source, R.id.mine_vip_con, "field 'mine_vip_con'", RelativeLayout.class);
        target.ll_red_wallet = Utils.findRequiredViewAsType(source, R.id.ll_red_wallet, "field 'll_red_wallet'", LinearLayout.class);
        target.tv_red_wallet = Utils.findRequiredViewAsType(source, R.id.tv_red_wallet, "field 'tv_red_wallet'", TextView.class);
        target.ll_back_wallet = Utils.findRequiredViewAsType(source, R.id.ll_back_wallet, "field 'll_back_wallet'", LinearLayout.class);
        target.tv_back_wallet = Utils.findRequiredViewAsType(source, R.id.tv_back_wallet, "field 'tv_back_wallet'", TextView.class);
        target.ll_wait_back = Utils.findRequiredViewAsType(source, R.id.ll_wait_back, "field 'll_wait_back'", LinearLayout.class);
        target.tv_wait_back = Utils.findRequiredViewAsType(source, R.id.tv_wait_back, "field 'tv_wait_back'", TextView.class);
        target.ll_coin = Utils.findRequiredViewAsType(source, R.id.ll_coin, "field 'll_coin'", LinearLayout.class);
        target.tv_coin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tv_coin'", TextView.class);
        target.ll_wallet_more = Utils.findRequiredViewAsType(source, R.id.ll_wallet_more, "field 'll_wallet_more'", LinearLayout.class);
        target.ll_two_banner = Utils.findRequiredViewAsType(source, R.id.ll_two_banner, "field 'll_two_banner'", LinearLayout.class);
        // Layout ids and field names differ here (iv_banner1 versus iv_banner_1), so renaming
        // either side needs the matching line changed by hand.
        target.iv_banner_1 = Utils.findRequiredViewAsType(source, R.id.iv_banner1, "field 'iv_banner_1'", ImageView.class);
        target.iv_banner_2 = Utils.findRequiredViewAsType(source, R.id.iv_banner2, "field 'iv_banner_2'", ImageView.class);
        target.mine_category = Utils.findRequiredViewAsType(source, R.id.mine_category, "field 'mine_category'", LinearLayout.class);
        target.rv_middle_grid = Utils.findRequiredViewAsType(source, R.id.rv_middle_grid, "field 'rv_middle_grid'", RecyclerView.class);
        target.mine_tool_con = Utils.findRequiredViewAsType(source, R.id.mine_tool_con, "field 'mine_tool_con'", LinearLayout.class);
        target.mine_tool = Utils.findRequiredViewAsType(source, R.id.mine_tool, "field 'mine_tool'", AutoNewLineLayout.class);
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // A local copy lets this.target be cleared while the fields are still reachable through
        // the local reference.
        MineFragment target = this.target;
        if (target == null) {
            // A repeated unbind fails loudly instead of nulling fields that were already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later call reaches the check above even if something
        // below throws.
        this.target = null;

        target.vip_logo = null;
        target.mine_avatar = null;
        target.mine_mobile = null;
        target.mine_open = null;
        target.mine_vip_con = null;
        target.ll_red_wallet = null;
        target.tv_red_wallet = null;
        target.ll_back_wallet = null;
        target.tv_back_wallet = null;
        target.ll_wait_back = null;
        target.tv_wait_back = null;
        target.ll_coin = null;
        target.tv_coin = null;
        target.ll_wallet_more = null;
        target.ll_two_banner = null;
        target.iv_banner_1 = null;
        target.iv_banner_2 = null;
        target.mine_category = null;
        target.rv_middle_grid = null;
        target.mine_tool_con = null;
        target.mine_tool = null;
        target.srl_refresh = null;

        // Base fields are released last, the reverse of the constructor, which bound them first.
        super.unbind();
    }
}
