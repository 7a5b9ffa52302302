/*
 * Base for the app's fragments. Each subclass supplies a layout, its tab data and two setup steps,
 * and onCreateView runs the setup steps after binding views. Comparison needs both fragments to
 * have non-null tab data.
 */
package com.ixsalix.huixinxuan.base;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.ixsalix.huixinxuan.bean.FragmentDataBean;

/**
 * Inflates the layout, binds its views, then runs initData and initListener. Tabs are sorted by
 * the index of their fragmentDataBean, which is set when the fragment is made.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, Comparable<BaseFragment> {

    /**
     * This initializer calls the subclass override during construction, before the subclass's own
     * fields are set. The home pages return null here.
     */
    public FragmentDataBean fragmentDataBean = getFragmentDataBean();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // initData runs before initListener, so listeners can use anything initData created.
        initData();
        initListener();
        return view;
    }

    @Override
    public int compareTo(BaseFragment other) {
        // Ascending by index: a tab with index 0 sorts before one with index 2.
        return Integer.compare(fragmentDataBean.getIndex(), other.fragmentDataBean.getIndex());
    }

    protected int getScreenWidth() {
        // Width in pixels from the current resources' display metrics.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    protected abstract int getLayoutId();

    protected abstract FragmentDataBean getFragmentDataBean();

    protected abstract void initData();

    protected abstract void initListener();
}
