/*
 * Extends the app bar scrolling behavior so that the scrolling child's bottom padding equals the
 * app bar's total scroll range plus its current top offset. The padding is recomputed each time
 * the app bar changes.
 */
package com.ixsalix.huixinxuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 按AppBarLayout的可滚动范围调整底部内边距，避免CoordinatorLayout嵌套RecyclerView时底部被遮挡
 */
public class FixScrollingFooterBehavior extends AppBarLayout.ScrollingViewBehavior {

    /**
     * The app bar is cached from the first dependency, which is cast to AppBarLayout.
     */
    private AppBarLayout appBarLayout;

    public FixScrollingFooterBehavior() {
    }

    public FixScrollingFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child,
                                          View dependency) {
        if (appBarLayout == null) {
            appBarLayout = (AppBarLayout) dependency;
        }
        boolean positionChanged = super.onDependentViewChanged(parent, child, dependency);
        boolean paddingChanged = calculateBottomPadding(appBarLayout) != child.getPaddingBottom();
        if (paddingChanged) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(),
                    child.getPaddingRight(), calculateBottomPadding(appBarLayout));
            child.requestLayout();
        }
        // Returns true if either the position or the padding changed, so CoordinatorLayout treats
        // the child as changed.
        return paddingChanged || positionChanged;
    }

    private int calculateBottomPadding(AppBarLayout appbarLayout) {
        // Example: with a scroll range of 300, the expanded bar has top 0, giving padding 300; the
        // fully collapsed bar has top -300, giving padding 0.
        return appbarLayout.getTotalScrollRange() + appbarLayout.getTop();
    }
}
