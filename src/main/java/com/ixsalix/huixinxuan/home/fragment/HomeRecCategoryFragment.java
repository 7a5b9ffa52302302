/*
 * Turns a list of home Category tiles into grid tiles and shows them with the rights grid adapter.
 * The categories travel in the fragment arguments, so the page can be rebuilt from its Bundle.
 * initData reads them back and creates the adapter. initListener, which runs after it, attaches
 * the click handler to that adapter.
 */
package com.ixsalix.huixinxuan.home.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.bean.FragmentDataBean;
import com.ixsalix.huixinxuan.bean.GridCategoryDataBean;
import com.ixsalix.huixinxuan.home.bean.Category;
import com.ixsalix.huixinxuan.rights.adapter.RightsGridCategoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 金刚区的一页：最多 15 个入口，每行 5 个，点击在浏览器中打开入口链接
 */
public class HomeRecCategoryFragment extends BaseFragment {

    @BindView(R.id.rv_category)
    RecyclerView rv_category;

    private RightsGridCategoryAdapter adapter;

    public static HomeRecCategoryFragment init(List<Category> categories) {
        HomeRecCategoryFragment fragment = new HomeRecCategoryFragment();
        Bundle bundle = new Bundle();
        // Copied into an ArrayList because putSerializable needs a Serializable, and the List
        // interface doesn't guarantee one.
        bundle.putSerializable("categories", new ArrayList<>(categories));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_rec_category;
    }

    @Override
    protected FragmentDataBean getFragmentDataBean() {
        // Returns null, so this fragment has no tab index for BaseFragment.compareTo.
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        // The key must match the one written in init; a fragment made without init has no
        // arguments, and requireArguments throws.
        List<Category> categories = (List<Category>) requireArguments().getSerializable("categories");
        List<GridCategoryDataBean> tiles = new ArrayList<>();
        for (Category category : categories) {
            // Only icon, title and link carry over; the category id is dropped and the other tile
            // fields are null.
            tiles.add(new GridCategoryDataBean(null, category.getIcon(), null, category.getTitle(), null, category.getLink()));
        }
        // Five columns: for example, 12 tiles fill two full rows and put 2 on a third.
        rv_category.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        adapter = new RightsGridCategoryAdapter();
        rv_category.setAdapter(adapter);
        adapter.setData(tiles);
    }

    @Override
    protected void initListener() {
        // Needs the adapter that initData created and a host that is a BaseActivity; otherwise the
        // cast throws.
        adapter.setOnItemClickListener(data -> BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), data.getLink()));
    }

    @Override
    public void onClick(View v) {

    }
}
