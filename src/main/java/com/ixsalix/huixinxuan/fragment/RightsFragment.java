/*
 * A two-pane rights catalogue screen: a horizontal menu of categories above a vertical list of
 * goods, with a top banner image and a chain of popup ads. initData wires both lists to their
 * adapters and starts three independent EasyHttp requests, so the menu, ad and banner responses
 * can arrive in any order. initListener then links the panes: tapping a menu entry scrolls the
 * goods list, and scrolling the goods list moves the menu highlight, with both sides using the
 * same index into the server's menu list. Each ad display and each ad click is first reported
 * through the behavior API, and the next step runs once that report ends, whether it succeeded or
 * failed.
 */
package com.ixsalix.huixinxuan.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.bean.FragmentDataBean;
import com.ixsalix.huixinxuan.listener.OnBehaviorActionFinishListener;
import com.ixsalix.huixinxuan.net.api.ad.AdDialogApi;
import com.ixsalix.huixinxuan.net.api.ad.CommonAdApi;
import com.ixsalix.huixinxuan.net.api.ad.SaveBehaviorApi;
import com.ixsalix.huixinxuan.net.api.rights.RightMenuDataApi;
import com.ixsalix.huixinxuan.net.api.rights.bean.GoodsItem;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.rights.adapter.LeftMenuAdapter;
import com.ixsalix.huixinxuan.rights.adapter.RightItemAdapter;
import com.ixsalix.huixinxuan.rights.bean.LeftMenuDataBean;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.widget.dialog.AdDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RightsFragment extends BaseFragment {

    @BindView(R.id.iv_top_img)
    ImageView iv_top_img;

    @BindView(R.id.rv_left)
    RecyclerView rv_left;

    @BindView(R.id.rv_right)
    RecyclerView rv_right;

    @BindView(R.id.srl_vip)
    SmartRefreshLayout srl_vip;

    /**
     * Drives the menu row; its entries are built by createLeftDataFromNetData, so only the first
     * one starts out chosen.
     */
    private LeftMenuAdapter leftMenuAdapter;

    private RightItemAdapter rightItemAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rights;
    }

    @Override
    protected void initData() {
        // Despite its name, rv_left is laid out horizontally as a scrolling row of menu entries.
        rv_left.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        leftMenuAdapter = new LeftMenuAdapter();
        rv_left.setAdapter(leftMenuAdapter);

        rightItemAdapter = new RightItemAdapter(getActivity());
        rv_right.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_right.setAdapter(rightItemAdapter);
        // initListener dereferences both adapters, so it depends on this method having created
        // them first.
        loadMenuData();
        loadAdDialog();
        loadTopImg();
    }

    private void loadTopImg() {
        EasyHttp.get(this)
                .api(new CommonAdApi().setType(5))
                .request(new OnHttpListener<HttpData<List<CommonAdApi.CommonAdDataBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<CommonAdApi.CommonAdDataBean>> result) {
                        // A null or empty result leaves whatever image and tag were already in
                        // place; only the first returned ad is used.
                        if (result.getData() != null && result.getData().size() > 0) {
                            Glide.with(getActivity()).load(result.getData().get(0).getPic()).into(iv_top_img);
                            // The link travels with the ImageView as its tag, so whatever later
                            // reads the tag gets the link of the ad currently shown.
                            iv_top_img.setTag(result.getData().get(0).getLink());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    @Override
    protected void initListener() {

        // The menu position is passed straight to the goods list, which assumes both adapters
        // index the same menu list.
        leftMenuAdapter.setOnItemClickListener(((item, pos) -> moveToPosition(rv_right, pos)));

        rv_right.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the LinearLayoutManager set in initData.
                int pos = ((LinearLayoutManager) rv_right.getLayoutManager()).findFirstVisibleItemPosition();
                // Calls where dy is 0 carry no vertical scroll, so the menu selection is left alone.
                if (pos != RecyclerView.NO_POSITION && dy != 0) {
                    if (rv_left != null) {
                        rv_left.smoothScrollToPosition(pos);
                    }
                    // The topmost visible goods item sets the highlight; for example, scrolling
                    // until item 3 is first visible selects menu entry 3.
                    leftMenuAdapter.setChoose(pos);
                }
            }
        });

        rightItemAdapter.setOnItemClickListener(new RightItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GoodsItem item) {
                // The detail page is the rights URL with the goods id appended as a query
                // parameter, e.g. id 42 gives RIGHTS_DETAIL_URL?goodsId=42.
                BrowserActivity.startBrowserActivity((BaseActivity) RightsFragment.this.getActivity(), Constant.RIGHTS_DETAIL_URL + "?goodsId=" + item.getId());
            }
        });
        // A pull reloads the banner and the menu but not the popup ads.
        srl_vip.setOnRefreshListener(refreshLayout -> {
            loadTopImg();
            loadMenuData();
        });
    }

    /**
     * Shows the ads one after another by consuming the list it is given: each dismissal removes
     * the head and recurses, and an empty list ends the chain, so for three ads each appears only
     * after the previous one is closed.
     */
    private void showAdDialog(List<AdDialogApi.AdData> adDataList) {
        if (adDataList.size() > 0) {
            AdDialogApi.AdData itemData = adDataList.get(0);
            // The display is reported before the dialog appears; because userBehaviorAction calls
            // back on failure too, the dialog still shows when the report fails.
            userBehaviorAction(Constant.BEHAVIOR_SHOW, itemData.getId(), itemData.getLink(), new OnBehaviorActionFinishListener() {
                @Override
                public void onBehaviorFinish() {
                    AdDialog dialog = AdDialog.init(itemData.getPic(), itemData.getTime());
                    dialog.setOnDialogClickListener(new AdDialog.OnDialogClickListener() {
                        @Override
                        public void onDismissClick(AdDialog adDialog) {
                            // The head is removed before recursing so the next call sees the
                            // following ad rather than this one again.
                            adDataList.remove(0);
                            adDialog.dismiss();
                            showAdDialog(adDataList);
                        }

                        @Override
                        public void onPointClick(AdDialog adDialog) {
                            // A click reports the click and then opens the ad's link in the
                            // browser; the dialog itself is not dismissed on this path.
                            userBehaviorAction(Constant.BEHAVIOR_CLICK, itemData.getId(), itemData.getLink(), new OnBehaviorActionFinishListener() {
                                @Override
                                public void onBehaviorFinish() {
                                    BrowserActivity.startBrowserActivity((BaseActivity) RightsFragment.this.getActivity(), itemData.getLink());
                                }
                            });
                        }
                    });
                    dialog.show(RightsFragment.this.getActivity().getSupportFragmentManager(), "");
                }
            });
        }
    }

    private void loadAdDialog() {
        EasyHttp.get(this)
                .api(new AdDialogApi().setSite(2))
                .request(new OnHttpListener<HttpData<List<AdDialogApi.AdData>>>() {
                    @Override
                    public void onSucceed(HttpData<List<AdDialogApi.AdData>> result) {
                        if (result.getData() != null && result.getData().size() > 0) {
                            showAdDialog(result.getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Sends one behavior record tagged with the user's channel code, and invokes the callback from
     * both onSucceed and onFail, so callers continue whatever the outcome.
     */
    private void userBehaviorAction(String behavior, String appPopId, String link, OnBehaviorActionFinishListener onBehaviorActionFinishListener) {
        EasyHttp.post(this)
                .api(new SaveBehaviorApi().setBehavior(behavior).setAppPopId(appPopId).setLink(link).setChannelCode(BaseApplication.getInstance().getUserInfo().getChannelCode()))
                .request(new OnHttpListener<HttpData<Object>>() {
                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        onBehaviorActionFinishListener.onBehaviorFinish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        onBehaviorActionFinishListener.onBehaviorFinish();
                    }
                });
    }

    private void loadMenuData() {
        EasyHttp.get(this).api(new RightMenuDataApi()).request(new OnHttpListener<HttpData<List<RightMenuDataApi.RightMenuData>>>() {
            @Override
            public void onSucceed(HttpData<List<RightMenuDataApi.RightMenuData>> result) {
                // Null data leaves both lists as they were; otherwise the menu and the goods list
                // are filled from the same list, keeping their positions aligned.
                if (result.getData() != null) {
                    leftMenuAdapter.setData(createLeftDataFromNetData(result.getData()));
                    rightItemAdapter.setRightMenuDataList(result.getData());
                }
                if (srl_vip.isRefreshing()) {
                    srl_vip.finishRefresh();
                }
            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onEnd(Call call) {
                // onEnd closes every request, so this also stops the spinner on the failure path
                // that onFail leaves empty; the isRefreshing check makes it a no-op when onSucceed
                // already finished the refresh.
                if (srl_vip.isRefreshing()) {
                    srl_vip.finishRefresh();
                }
            }
        });
    }

    /**
     * Maps each menu entry to its id and title and marks only index 0 as chosen; for example [A,
     * B, C] yields A chosen and B, C not, and null input yields an empty list.
     */
    private List<LeftMenuDataBean> createLeftDataFromNetData(List<RightMenuDataApi.RightMenuData> data) {
        List<LeftMenuDataBean> leftMenuDataBeanList = new ArrayList<>();
        if (data == null) {
            return leftMenuDataBeanList;
        }
        for (int index = 0; index < data.size(); index++) {
            leftMenuDataBeanList.add(new LeftMenuDataBean(data.get(index).getId(), data.get(index).getTitle(), index == 0));
        }
        return leftMenuDataBeanList;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected FragmentDataBean getFragmentDataBean() {
        return new FragmentDataBean(1, "categroy", "特权", R.drawable.vip_selector);
    }


    /**
     * 滑动到指定位置
     */
    public void moveToPosition(RecyclerView recyclerView, int position) {
        // 第一个可见位置
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        // The first and last positions come from the attached children, which include partly
        // visible rows; with positions 4 to 9 attached, a target of 12 takes the first branch and
        // a target of 6 the second.
        if (position < firstItem || position > lastItem) {
            // 跳转位置不在可见范围内，使用smoothScrollToPosition
            recyclerView.smoothScrollToPosition(position);
        } else {
            // 跳转位置在可见范围内，滑动到该项顶部
            int movePosition = position - firstItem;
            // Children are attached in adapter order starting at firstItem, so the target's child
            // index is position minus firstItem, e.g. 6 - 4 = 2.
            int top = recyclerView.getChildAt(movePosition).getTop();
            // Scrolling by the child's top offset brings it flush with the top edge, whereas
            // smoothScrollToPosition only scrolls until an item becomes visible.
            recyclerView.smoothScrollBy(0, top);
        }
    }
}
