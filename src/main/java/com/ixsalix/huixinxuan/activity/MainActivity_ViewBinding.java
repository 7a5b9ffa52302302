/*
 * Binds MainActivity's bottom navigation view and draggable floating button by id, and on unbind
 * nulls both before the base binding clears its own target.
 */
package com.ixsalix.huixinxuan.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.barnettwong.dragfloatactionbuttonlibrary.view.DragFloatActionButton;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a mismatched view type throws an exception that names the field.
    target.nav_view = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'nav_view'", BottomNavigationView.class);
    target.drag_view = Utils.findRequiredViewAsType(source, R.id.drag_view, "field 'drag_view'", DragFloatActionButton.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach the base and throw there.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nav_view = null;
    target.drag_view = null;

    super.unbind();
  }
}
