// Stand-in for the horizontal SmartRefresh layout (not served here): the served SmartRefreshLayout
// with its load-more footer, started by a horizontal drag to the left once the content can't
// scroll further right. Its own vertical dragging is off, so a vertical drag reaches the page.
package com.scwang.smart.refresh.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SmartRefreshHorizontal extends SmartRefreshLayout {

    private float downX;
    private float downY;

    public SmartRefreshHorizontal(Context context) {
        super(context);
    }

    public SmartRefreshHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float left = downX - e.getX();
            View content = mRefreshContent == null ? null : mRefreshContent.getScrollableView();
            if (left > mTouchSlop && left > Math.abs(e.getY() - downY) && content != null && !content.canScrollHorizontally(1)) {
                // does nothing while load-more is off, there is no more data, or a load is running
                autoLoadMore();
            }
        }
        // The vertical drag engine reads these flags; with all three off it hands the touch on.
        boolean refresh = mEnableRefresh, loadMore = mEnableLoadMore, overScroll = mEnableOverScrollDrag;
        mEnableRefresh = mEnableLoadMore = mEnableOverScrollDrag = false;
        try {
            return super.dispatchTouchEvent(e);
        } finally {
            mEnableRefresh = refresh;
            mEnableLoadMore = loadMore;
            mEnableOverScrollDrag = overScroll;
        }
    }
}
