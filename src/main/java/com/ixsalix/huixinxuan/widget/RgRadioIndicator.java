/*
 * Builds one non-clickable round dot per ViewPager page and keeps the dot of the current page
 * checked through a page-change listener. The dots are RadioButtons, so the group's single-check
 * rule does the switching.
 */
package com.ixsalix.huixinxuan.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.ixsalix.huixinxuan.utils.DensityUtil;

/**
 * 页面指示器：ViewPager 每页一个圆点，选中的圆点跟随当前页
 */
public class RgRadioIndicator extends RadioGroup {

    public RgRadioIndicator(Context context) {
        super(context);
    }

    public RgRadioIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        removeAllViews();
        // A pager without an adapter gets no dots, and nothing is checked.
        int count = viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
        int size = DensityUtil.dip2px(getContext(), 6);
        for (int i = 0; i < count; i++) {
            RadioButton dot = new RadioButton(getContext());
            // RadioGroup.check works by id, so every dot needs a distinct one.
            dot.setId(generateViewId());
            dot.setButtonDrawable(null);
            dot.setBackground(dotDrawable());
            dot.setClickable(false);
            LayoutParams params = new LayoutParams(size, size);
            // Half a dot of margin on each side leaves one dot's width between neighbours, so 6 dp
            // dots sit 6 dp apart.
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        if (count > 0) {
            check(getChildAt(viewPager.getCurrentItem()).getId());
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A page past the last dot, as when the adapter grows after this call, leaves the
                // check where it is.
                if (position < getChildCount()) {
                    check(getChildAt(position).getId());
                }
            }
        });
    }

    private StateListDrawable dotDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        // States are matched in order, so the checked entry must come before the empty set, which
        // matches every state.
        drawable.addState(new int[]{android.R.attr.state_checked}, oval(Color.parseColor("#FFA155")));
        drawable.addState(new int[]{}, oval(Color.parseColor("#DDDDDD")));
        return drawable;
    }

    private GradientDrawable oval(int color) {
        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        oval.setColor(color);
        return oval;
    }
}
