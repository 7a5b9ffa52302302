/*
 * Base of the fragment bindings. It holds the target only so that unbind can detect a second call
 * and throw; subclasses call it last.
 */
package com.ixsalix.huixinxuan.base;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
