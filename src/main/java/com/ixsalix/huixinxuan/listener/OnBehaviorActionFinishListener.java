/*
 * A no-argument callback that signals that a behavior action has finished.
 */
package com.ixsalix.huixinxuan.listener;

public interface OnBehaviorActionFinishListener {
    void onBehaviorFinish();
}
