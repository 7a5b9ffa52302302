/*
 * Assigns NormalBrowserActivity's three views, found by id, to its fields and clears them again on
 * unbind, alongside the base class binding.
 */
package com.ixsalix.huixinxuan.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity_ViewBinding;

public class NormalBrowserActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NormalBrowserActivity target;

  public NormalBrowserActivity_ViewBinding(NormalBrowserActivity target) {
    // With no view given, the window's decor view is searched, since it holds the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public NormalBrowserActivity_ViewBinding(NormalBrowserActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup requires a view of the given type to exist; the quoted field name appears in the
    // error if it does not.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
  }

  @Override
  public void unbind() {
    NormalBrowserActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.wv_content = null;

    super.unbind();
  }
}
