/*
 * Drives the signed-in user's profile tab: avatar, nickname, VIP styling, wallet figures, a
 * server-driven tool grid, a rights-item grid, a two-image banner row and a queue of popup ads.
 * initData fires separate EasyHttp requests, and each success callback shows or hides only its own
 * section. loadUserData stores the user in BaseApplication and chains into loadWalletData, and
 * those two calls are what end a pull-to-refresh. Tapping the avatar runs a chain: permission
 * request, image picker, onActivityResult, upload, avatar change, then a redisplay of the user
 * info.
 */
package com.ixsalix.huixinxuan.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.bean.FragmentDataBean;
import com.ixsalix.huixinxuan.bean.GridCategoryDataBean;
import com.ixsalix.huixinxuan.listener.OnBehaviorActionFinishListener;
import com.ixsalix.huixinxuan.mine.activity.CoinDetailActivity;
import com.ixsalix.huixinxuan.mine.activity.FeedBackActivity;
import com.ixsalix.huixinxuan.net.api.UploadImageApi;
import com.ixsalix.huixinxuan.net.api.ad.AdDialogApi;
import com.ixsalix.huixinxuan.net.api.ad.CommonAdApi;
import com.ixsalix.huixinxuan.net.api.ad.SaveBehaviorApi;
import com.ixsalix.huixinxuan.net.api.mine.ChangeAvatorApi;
import com.ixsalix.huixinxuan.net.api.mine.ToolsDataApi;
import com.ixsalix.huixinxuan.net.api.mine.UserInfoApi;
import com.ixsalix.huixinxuan.net.api.mine.WalletDataApi;
import com.ixsalix.huixinxuan.net.api.rights.RightsCenterGridDataApi;
import com.ixsalix.huixinxuan.net.api.rights.bean.GoodsItem;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.rights.adapter.RightsGridCategoryAdapter;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.utils.DensityUtil;
import com.ixsalix.huixinxuan.utils.XToastUtils;
import com.ixsalix.huixinxuan.widget.AutoNewLineLayout;
import com.ixsalix.huixinxuan.widget.dialog.AdDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * setOnClickListener(this) in initListener sends the wallet, coin, VIP and avatar taps to onClick
 * below, so the base class must accept this fragment as a click listener.
 */
public class MineFragment extends BaseFragment {
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.mine_avatar)
    ImageView mine_avatar;
    @BindView(R.id.mine_mobile)
    TextView mine_mobile;
    @BindView(R.id.ll_red_wallet)
    LinearLayout ll_red_wallet;
    @BindView(R.id.tv_red_wallet)
    TextView tv_red_wallet;
    @BindView(R.id.ll_back_wallet)
    LinearLayout ll_back_wallet;
    @BindView(R.id.tv_back_wallet)
    TextView tv_back_wallet;
    @BindView(R.id.ll_wait_back)
    LinearLayout ll_wait_back;
    @BindView(R.id.tv_wait_back)
    TextView tv_wait_back;
    @BindView(R.id.tv_coin)
    TextView tv_coin;
    @BindView(R.id.ll_coin)
    LinearLayout ll_coin;
    @BindView(R.id.mine_open)
    TextView mine_open;
    @BindView(R.id.mine_tool)
    AutoNewLineLayout mine_tool;
    @BindView(R.id.mine_vip_con)
    RelativeLayout mine_vip_con;
    @BindView(R.id.vip_logo)
    ImageView vip_logo;
    @BindView(R.id.ll_wallet_more)
    LinearLayout ll_wallet_more;
    @BindView(R.id.mine_tool_con)
    LinearLayout mine_tool_con;
    @BindView(R.id.ll_two_banner)
    LinearLayout ll_two_banner;
    @BindView(R.id.iv_banner1)
    ImageView iv_banner_1;
    @BindView(R.id.iv_banner2)
    ImageView iv_banner_2;
    @BindView(R.id.rv_middle_grid)
    RecyclerView rv_middle_grid;
    @BindView(R.id.mine_category)
    LinearLayout mine_category;

    /**
     * Holds the pages served by KillPagerAdapter, and getCount returns its current size.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Created in initData. initListener attaches its item click handler and loadCenterGridData
     * writes into it, so it must exist before either runs.
     */
    private RightsGridCategoryAdapter rightsGridCategoryAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected FragmentDataBean getFragmentDataBean() {
        return new FragmentDataBean(2, "mine", "我的", R.drawable.mine_selector);
    }

    @Override
    protected void initData() {
        // Only pull-down refresh is used; this page has no paging.
        srl_refresh.setEnableLoadMore(false);
        loadUserData();
        loadToolsData();
        loadCommonAd();
        // Five columns, so ten rights items fill two rows.
        rv_middle_grid.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        rightsGridCategoryAdapter = new RightsGridCategoryAdapter();
        rv_middle_grid.setAdapter(rightsGridCategoryAdapter);

        // Requested only after the adapter is set, because the success callback calls
        // rightsGridCategoryAdapter.setData.
        loadCenterGridData();
        // Popup ads load only here; the refresh listener does not request them again.
        loadAdDialog();

    }

    /**
     * Hides the whole category block when the list is null or empty. A failure leaves the block as
     * it was.
     */
    private void loadCenterGridData(){
        EasyHttp.get(this)
                .api(RightsCenterGridDataApi.class)
                .request(new OnHttpListener<HttpData<List<GoodsItem>>>() {
                    @Override
                    public void onSucceed(HttpData<List<GoodsItem>> result) {
                        if (result.getData() != null && result.getData().size() > 0) {
                            mine_category.setVisibility(View.VISIBLE);
                            rightsGridCategoryAdapter.setData(loadGridCategoryDataFromNetData(result.getData()));
                        } else {
                            mine_category.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Copies id, icon, topic, title, subhead and link from each GoodsItem into a
     * GridCategoryDataBean, keeping the order. Three items give three beans. Null or empty input
     * gives an empty list rather than null.
     */
    private List<GridCategoryDataBean> loadGridCategoryDataFromNetData(List<GoodsItem> listData){
        List<GridCategoryDataBean> dataBeanList = new ArrayList<>();
        if (listData == null || listData.size() == 0) {
            return  dataBeanList;
        }
        for(int i = 0 ; i < listData.size(); i++){
            dataBeanList.add(new GridCategoryDataBean(listData.get(i).getId(),listData.get(i).getIcon(),
                    listData.get(i).getTopic(),listData.get(i).getTitle(),listData.get(i).getSubhead(),
                    listData.get(i).getLink()));
        }
        return dataBeanList;
    }

    /**
     * Type 2 selects the banner set for this page. The row appears only when exactly two entries
     * come back: one or three entries hide it.
     */
    private void loadCommonAd(){
        EasyHttp.get(this)
                .api(new CommonAdApi().setType(2))
                .request(new OnHttpListener<HttpData<List<CommonAdApi.CommonAdDataBean>>>() {

                    @Override
                    public void onSucceed(HttpData<List<CommonAdApi.CommonAdDataBean>> result) {
                        if (result.getData() != null && result.getData().size() == 2) {
                            ll_two_banner.setVisibility(View.VISIBLE);
                            // Each bean is held in a local so the click lambdas below open the
                            // link of the banner that was tapped.
                            CommonAdApi.CommonAdDataBean firstBean = result.getData().get(0);
                            CommonAdApi.CommonAdDataBean secondBean = result.getData().get(1);
                            Glide.with(getActivity())
                                    .load(firstBean.getPic())
                                    .into(iv_banner_1);
                            Glide.with(getActivity())
                                    .load(secondBean.getPic())
                                    .into(iv_banner_2);
                            // Listeners are replaced on each successful load, so a refresh makes
                            // the taps follow the newest links.
                            iv_banner_1.setOnClickListener(view -> {
                                BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), firstBean.getLink());
                            });
                            iv_banner_2.setOnClickListener(view -> {
                                BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), secondBean.getLink());
                            });
                        } else {
                            ll_two_banner.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Shows the ads one at a time, using the list as a queue. It logs a show event for the head
     * ad, then opens its dialog with the ad's picture and time. Dismissing removes the head and
     * calls this method again, and an empty list ends the chain. With three ads, three dialogs
     * appear in turn and three show events are posted.
     */
    private void showAdDialog(List<AdDialogApi.AdData> list){
        if (list.size() > 0) {
            AdDialogApi.AdData itemData = list.get(0);
            // The dialog opens from the behavior callback. userBehaviorAction calls it on both
            // success and failure, so a failed log still shows the ad.
            userBehaviorAction(Constant.BEHAVIOR_SHOW, itemData.getId(), itemData.getLink(), () -> {
                AdDialog adDialog = AdDialog.init(itemData.getPic(), itemData.getTime());
                adDialog.setOnDialogClickListener(new AdDialog.OnDialogClickListener() {
                    @Override
                    public void onDismissClick(AdDialog dialog) {
                        // The head is removed before the recursive call so the next call sees the
                        // following ad. This changes the list passed in from the response.
                        list.remove(0);
                        dialog.dismiss();
                        showAdDialog(list);
                    }

                    @Override
                    public void onPointClick(AdDialog dialog) {
                        // A click logs a click event and then opens the ad link. The dialog itself
                        // is not dismissed here.
                        userBehaviorAction(Constant.BEHAVIOR_CLICK, itemData.getId(), itemData.getLink(), () -> BrowserActivity.startBrowserActivity((BaseActivity) getActivity(),
                                itemData.getLink()));
                    }
                });
                // Shown through the activity's fragment manager with an empty tag.
                adDialog.show(getActivity().getSupportFragmentManager(),"");
            });
        }
    }
    private void loadAdDialog() {
        EasyHttp.get(this)
                .api(new AdDialogApi().setSite(3))
                .request(new OnHttpListener<HttpData<List<AdDialogApi.AdData>>>() {

                    @Override
                    public void onSucceed(HttpData<List<AdDialogApi.AdData>> result) {
                        // Null or empty data shows nothing. showAdDialog is only entered with at
                        // least one ad.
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
     * Posts one ad event (show or click) with the ad id, link and the channel code from the user
     * info stored in BaseApplication, which loadUserData and changeAvator set. The listener runs
     * after both success and failure, so the next UI step never waits on the result.
     */
    private void userBehaviorAction(String behavior, String appPopId, String link, OnBehaviorActionFinishListener onBehaviorActionFinishListener){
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

    /**
     * Success passes the data, possibly null, to initTool, which hides the section in that case. A
     * failure only shows a toast with the exception message.
     */
    private void loadToolsData(){
        EasyHttp.get(this)
                .api(new ToolsDataApi())
                .request(new OnHttpListener<HttpData<List<ToolsDataApi.ToolsData>>>() {
                    @Override
                    public void onSucceed(HttpData<List<ToolsDataApi.ToolsData>> result) {
                        initTool(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }

    /**
     * Success stores the user globally and renders it, and loadUserInfo then loads the wallet. The
     * wallet call ends a running refresh, so success here does not. A failure ends the refresh as
     * failed itself, because the wallet step is never reached.
     */
    private void loadUserData(){
        EasyHttp.get(this)
                .api(new UserInfoApi())
                .request(new OnHttpListener<HttpData<UserInfoApi.UserInfo>>() {
                    @Override
                    public void onSucceed(HttpData<UserInfoApi.UserInfo> result) {
                        BaseApplication.getInstance().setUserInfo(result.getData());
                        loadUserInfo(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                        if (srl_refresh.isRefreshing()) {
                            srl_refresh.finishRefresh(false);
                        }
                    }
                });
    }

    /**
     * Draws the avatar with a circle crop and puts the nickname into mine_mobile. For VIPs it
     * hides the open-VIP button and switches to the VIP background and logo; for others it does
     * the reverse. The wallet loads afterwards.
     */
    private void loadUserInfo(UserInfoApi.UserInfo userInfo) {
        Glide.with(getActivity())
                .load(userInfo.getAvatar())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mine_avatar);
        mine_mobile.setText(userInfo.getNickname());
        if (userInfo.isVip()) {
            mine_open.setVisibility(View.GONE);
            mine_vip_con.setBackgroundResource(R.drawable.mine_is_vip);
            vip_logo.setImageResource(R.drawable.vip_logo);
        } else {
            mine_open.setVisibility(View.VISIBLE);
            mine_vip_con.setBackgroundResource(R.drawable.mine_vip);
            vip_logo.setImageResource(R.drawable.not_vip_logo);
        }
        // Chaining here means the wallet figures reload after every user-info load, including one
        // caused by an avatar change.
        loadWalletData();
    }

    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // setSystemUiVisibility replaces all current flags with only the light-status-bar
            // flag.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            loadUserData();
        }
    }

    /**
     * Also reloads on every resume, so a resume and an unhide can each trigger a request for the
     * same user data.
     */
    public void onResume(){
        super.onResume();
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        loadUserData();
    }

    /**
     * Sets the four wallet figures when data is present. Success ends the refresh as successful
     * even when the data is null; a failure shows a toast and ends it as failed.
     */
    private void loadWalletData(){
        EasyHttp.get(this).api(new WalletDataApi()).request(new OnHttpListener<HttpData<WalletDataApi.WalletData>>() {
            @Override
            public void onSucceed(HttpData<WalletDataApi.WalletData> result) {
               if (result.getData() != null) {
                   tv_red_wallet.setText(result.getData().getCoinMoney());
                   tv_back_wallet.setText(result.getData().getRebate());
                   tv_coin.setText(result.getData().getCoin());
                   tv_wait_back.setText(result.getData().getFutureRebate());
               }
                if (srl_refresh.isRefreshing()) {
                    srl_refresh.finishRefresh(true);
                }
            }

            @Override
            public void onFail(Exception e) {
                XToastUtils.toast(e.getMessage());
                if (srl_refresh.isRefreshing()) {
                    srl_refresh.finishRefresh(false);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        ll_red_wallet.setOnClickListener(this);
        ll_back_wallet.setOnClickListener(this);
        ll_wait_back.setOnClickListener(this);
        ll_coin.setOnClickListener(this);
        ll_wallet_more.setOnClickListener(this);
        mine_open.setOnClickListener(this);
        mine_avatar.setOnClickListener(this);
        rightsGridCategoryAdapter.setOnItemClickListener(data -> BrowserActivity.startBrowserActivity((BaseActivity) getActivity(),data.getLink()));
        // A refresh reloads the user, tools, rights grid and banners, but not the popup ads. Only
        // the user and wallet chain ends the spinner.
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadUserData();
                loadToolsData();
                loadCenterGridData();
                loadCommonAd();
            }
        });
    }


    /**
     * 初始化工具区域
     */
    public void initTool(List<ToolsDataApi.ToolsData> categoryList) {
        // A null or empty list hides the whole tool container and skips building any views.
        if (categoryList == null || categoryList.size() == 0) {
            mine_tool_con.setVisibility(View.GONE);
            return;
        }
        mine_tool_con.setVisibility(View.VISIBLE);
        // Clearing first keeps a refresh from adding duplicate tool views.
        mine_tool.removeAllViews();
        // 每行四个item，宽度为屏幕宽度减去两侧边距和间距后四等分
        int itemWidth = (getScreenWidth() - (DensityUtil.dip2px(getActivity(), 24) * 2 + DensityUtil.dip2px(getActivity(), 15))) / 4;
        // Example, assuming dip2px scales by a density of 3 on a 1080 px screen: 24 dp is 72 px
        // and 15 dp is 45 px, so (1080 - 189) / 4 = 222 px per item after integer division.
        for (ToolsDataApi.ToolsData category : categoryList) {
            // Inflated with no parent, so the fixed width has to be set on the next line.
            View cateView = LayoutInflater.from(getActivity()).inflate(R.layout.mine_item_tool, null);
            cateView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            cateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A link starting with a slash is treated as an ARouter path. Any other link
                    // opens in BrowserActivity. A path with no matching route shows a
                    // page-not-found toast.
                    if (category.getLink().startsWith("/")) {
                        ARouter.getInstance().build(category.getLink()).navigation(MineFragment.this.getActivity(), new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {

                            }

                            @Override
                            public void onLost(Postcard postcard) {
                                super.onLost(postcard);
                                XToastUtils.toast("页面未找到！");
                            }
                        });
                    } else {
                        BrowserActivity.startBrowserActivity((BaseActivity) MineFragment.this.getActivity(), category.getLink());
                    }
                }
            });
            TextView cateTitle = cateView.findViewById(R.id.tool_item_title);
            cateTitle.setText(category.getTitle());
            ImageView cateImage = cateView.findViewById(R.id.tool_item_image);
            // Glide is tied to this fragment's lifecycle here, while the avatar and banners use
            // the activity.
            Glide.with(this)
                    .load(category.getIcon())
                    .into(cateImage);
            mine_tool.addView(cateView);
        }
    }


    @Override
    public void onClick(View view) {
        // All four wallet rows open FeedBackActivity. The coin row opens the coin detail screen,
        // the VIP button opens Constant.BUY_VIP_URL in the browser, and the avatar starts the
        // photo-change chain.
        switch (view.getId()) {
            case R.id.ll_red_wallet:
            case R.id.ll_back_wallet:
            case R.id.ll_wait_back:
            case R.id.ll_wallet_more:
                FeedBackActivity.startFeedBackActivity((BaseActivity) getActivity());
                break;
            case R.id.ll_coin:
                CoinDetailActivity.startCoinDetailActivity((BaseActivity) getActivity());
                break;
            case R.id.mine_open:
                BrowserActivity.startBrowserActivity((BaseActivity) getActivity(),Constant.BUY_VIP_URL);
                break;
            case R.id.mine_avatar:
                // The picker needs both camera and storage access, and the picker opens only when
                // both are granted.
                requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, new OnPermissionResultCallback() {
                    @Override
                    public void onAllGranted() {
                        selectHeadImage();
                    }

                    @Override
                    public void onNotAllGranted() {
                        XToastUtils.toast("请先同意使用拍照和读取设备存储的权限");
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Wraps XXPermissions: onAllGranted fires only when the grant callback reports that every
     * permission was given, and any denial reports onNotAllGranted.
     */
    private void requestPermission(String[] permissions, OnPermissionResultCallback onPermissionResultCallback) {
        XXPermissions.with(this)
                .permission(permissions)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            onPermissionResultCallback.onAllGranted();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        onPermissionResultCallback.onNotAllGranted();
                    }
                });
    }

    /**
     * Matched in onActivityResult to recognise the picker's result.
     */
    private static final int REQUEST_HEAD_IMAGE_SELECT = 1;

    /**
     * Single selection with the camera offered. The image is cropped to a 1:1 aspect at 200 by 200
     * before it is returned.
     */
    private void selectHeadImage() {
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(false)
                .rememberSelected(false)
                .btnBgColor(Color.GRAY)
                .btnTextColor(Color.BLUE)
                .statusBarColor(Color.parseColor("#3F51B5"))
                .backResId(R.drawable.back_light)
                .title("头像选择")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.parseColor("#3F51B5"))
                .cropSize(1, 1, 200, 200)
                .needCrop(true)
                .needCamera(true)
                .maxNum(9)
                .build();
        // The picker returns its result to this fragment's onActivityResult under
        // REQUEST_HEAD_IMAGE_SELECT.
        ISNav.getInstance().toListActivity(this, config, REQUEST_HEAD_IMAGE_SELECT);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled picks and results without data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_HEAD_IMAGE_SELECT) {
                // The picked paths come in the "result" extra, and only the first is uploaded.
                List<String> selectList = data.getStringArrayListExtra("result");
                uploadHeadImage(selectList.get(0));
            }
        }

    }

    /**
     * Uploads the local file. The returned string, used as the new avatar URL, goes straight to
     * changeAvator. Upload progress is not shown, and a failure only shows a toast.
     */
    private void uploadHeadImage(String localPath) {
        EasyHttp.post(this)
                .api(new UploadImageApi().setImage(new File(localPath)))
                .request(new OnUpdateListener<HttpData<String>>() {

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        changeAvator(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
    }

    /**
     * Second step of the avatar change: sends the uploaded image URL to the server, which replies
     * with the full user info.
     */
    private void changeAvator(String url){
        EasyHttp.post(this)
                .api(new ChangeAvatorApi().setAvatar(url))
                .request(new OnHttpListener<HttpData<UserInfoApi.UserInfo>>() {
                    @Override
                    public void onSucceed(HttpData<UserInfoApi.UserInfo> result) {
                        // The server's updated user info replaces the stored copy and is drawn
                        // (avatar, nickname, VIP styling), then the wallet reloads.
                        BaseApplication.getInstance().setUserInfo(result.getData());
                        loadUserInfo(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }


    /**
     * Reports whether the permissions requested through requestPermission were all granted.
     */
    public interface OnPermissionResultCallback {
        void onAllGranted();

        void onNotAllGranted();
    }


    /**
     * An inner class rather than a static one, so it reads the enclosing fragment's fragmentList
     * directly. The behavior argument is passed through unchanged to FragmentStatePagerAdapter.
     */
    public class KillPagerAdapter extends FragmentStatePagerAdapter {

        public KillPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance at that position, so position must be below
            // fragmentList.size().
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
