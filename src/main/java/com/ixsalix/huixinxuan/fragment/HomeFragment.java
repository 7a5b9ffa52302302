/*
 * Builds the shopping home screen from several independent server requests. initData sets up a
 * vertical pull-to-refresh and a horizontally paged product row, then starts five loads in
 * parallel: a queue of popup ads, a top image, a three-image ad strip, an ad-network banner and a
 * grid of district tiles. The district request's onEnd starts the first product page, whose onEnd
 * starts the category tabs, whose onEnd closes the vertical refresh indicator. The adapters read
 * shared fields that the loaders rebuild: TabAdapter reads fragmentList and maxCategories,
 * RecItemFragAdapter reads categoryFragment, and pddCurrentPageIndex is shared by the first-page
 * load and the load-more path.
 */
package com.ixsalix.huixinxuan.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.google.android.material.tabs.TabLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.horizontal.SmartRefreshHorizontal;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.activity.GoodsSerachActivity;
import com.ixsalix.huixinxuan.ad.manager.AdBannerManager;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.bean.FragmentDataBean;
import com.ixsalix.huixinxuan.home.adapter.PddListAdapter;
import com.ixsalix.huixinxuan.home.bean.Category;
import com.ixsalix.huixinxuan.home.bean.MaxCategory;
import com.ixsalix.huixinxuan.home.bean.Product;
import com.ixsalix.huixinxuan.home.fragment.HomeCommonItemFragment;
import com.ixsalix.huixinxuan.home.fragment.HomeLikeItemFragment;
import com.ixsalix.huixinxuan.home.fragment.HomeRecCategoryFragment;
import com.ixsalix.huixinxuan.home.fragment.HomeRecItemFragment;
import com.ixsalix.huixinxuan.listener.OnBehaviorActionFinishListener;
import com.ixsalix.huixinxuan.net.api.ad.AdDialogApi;
import com.ixsalix.huixinxuan.net.api.ad.CommonAdApi;
import com.ixsalix.huixinxuan.net.api.ad.GetAdDataApi;
import com.ixsalix.huixinxuan.net.api.ad.SaveBehaviorApi;
import com.ixsalix.huixinxuan.net.api.home.CategoryDataApi;
import com.ixsalix.huixinxuan.net.api.home.DistrictDataApi;
import com.ixsalix.huixinxuan.net.api.home.GoodsDataApi;
import com.ixsalix.huixinxuan.net.api.home.bean.GoodsData;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.utils.DensityUtil;
import com.ixsalix.huixinxuan.utils.XToastUtils;
import com.ixsalix.huixinxuan.widget.RgRadioIndicator;
import com.ixsalix.huixinxuan.widget.dialog.AdDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * A home-page fragment whose views are bound with ButterKnife from the fragment_home layout;
 * clicks on the search box and top image are routed through onClick.
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.home_new_search)
    FrameLayout home_new_search;
    @BindView(R.id.home_new_tab)
    TabLayout home_new_tab;
    @BindView(R.id.home_new_vp)
    ViewPager home_new_vp;
    @BindView(R.id.rec_item_vp)
    ViewPager rec_item_vp;
    @BindView(R.id.rec_item_rg)
    RgRadioIndicator rec_item_rg;
    @BindView(R.id.rec_item_banner)
    FrameLayout rec_item_banner;
    @BindView(R.id.ll_pdd)
    LinearLayout ll_pdd;

    /**
     * Vertical pull-to-refresh for the whole page; load-more is turned off on it, and a refresh
     * re-runs the request chain.
     */
    @BindView(R.id.srf_refresh)
    SmartRefreshLayout rec_item_refresh;

    @BindView(R.id.rlv_pdd)
    RecyclerView rlv_pdd;

    /**
     * Horizontal refresh layout around the product row; only its load-more is used to fetch
     * further pages.
     */
    @BindView(R.id.srf_hor_refresh)
    SmartRefreshHorizontal srf_hor_refresh;
    @BindView(R.id.cv_banner)
    CardView cv_banner;
    @BindView(R.id.iv_close_banner)
    ImageView iv_close_banner;

    /**
     * Container of the district tile pager; it is hidden when the district list comes back empty.
     */
    @BindView(R.id.rec_item_vp_con)
    LinearLayout rec_item_vp_con;

    /**
     * Its view tag holds the link from loadTopImg, and onClick reads that tag.
     */
    @BindView(R.id.iv_top_img)
    ImageView iv_top_img;
    @BindView(R.id.iv_banner_1)
    ImageView iv_banner_1;
    @BindView(R.id.iv_banner_2)
    ImageView iv_banner_2;
    @BindView(R.id.iv_banner_3)
    ImageView iv_banner_3;

    @BindView(R.id.ll_three_banner)
    LinearLayout ll_three_banner;

    /**
     * Fragments for the category tabs, built in initTabFragment in the same order as
     * maxCategories, and read by position in TabAdapter.getItem.
     */
    private List<Fragment> fragmentList;
    /**
     * Pages of at most 15 district tiles each, rebuilt on every loadCategoryView call and served
     * by RecItemFragAdapter.
     */
    public List<Fragment> categoryFragment;
    private TabAdapter tabAdapter;
    private List<MaxCategory> maxCategories;
    /**
     * Product page counter: 0 until loadPddFirstPage sets it to 1, raised by one for each
     * load-more, and lowered again when a load-more fails.
     */
    private int pddCurrentPageIndex = 0;
    /**
     * One list, created once and shared with pddAdapter; it is cleared only when a response
     * arrives while the counter is 1, and otherwise each page is appended.
     */
    private List<Product> pddProducts;
    private PddListAdapter pddAdapter;

    /**
     * Created in loadBanner and released in onDestroy if it exists.
     */
    private AdBannerManager mAdBannerManager;

    @Override
    protected FragmentDataBean getFragmentDataBean() {
        return new FragmentDataBean(0, "main", "首页", R.drawable.home_selector);
    }


    @Override
    protected void initData() {
        // Paging lives in the horizontal row, so the vertical layout only refreshes.
        rec_item_refresh.setEnableLoadMore(false);
        rec_item_refresh.setEnableRefresh(true);

        // The footer shows the load-more state at the end of the horizontal product row.
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        footer.setAccentColor(Color.parseColor("#333333"));
        srf_hor_refresh.setRefreshFooter(footer);
        srf_hor_refresh.setEnableLoadMore(true);

        // Stops the horizontal list from passing nested scroll events to its scrolling parents.
        rlv_pdd.setNestedScrollingEnabled(false);


        rlv_pdd.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The same list instance is later filled by both product loaders and passed back to the
        // adapter with setProductList.
        pddProducts = new ArrayList<>();
        pddAdapter = new PddListAdapter(getActivity(), pddProducts);
        rlv_pdd.setAdapter(pddAdapter);

        // These requests run in parallel and do not depend on each other; only loadDistrictData
        // goes on to start further requests.
        loadAdDialog();
        loadTopImg();
        loadCommonAd();
        loadBannerData();
        loadDistrictData();
    }


    /**
     * Loads the district tiles, then chains loadPddFirstPage from onEnd, which chains
     * loadCategoryData. The chain continues whether this request succeeds or fails, so one
     * pull-to-refresh reloads all three sections in that order.
     */
    private void loadDistrictData() {
        EasyHttp.get(this).api(new DistrictDataApi()).request(new OnHttpListener<HttpData<List<DistrictDataApi.DistrictData>>>() {
            @Override
            public void onSucceed(HttpData<List<DistrictDataApi.DistrictData>> result) {
                // Each district item becomes a Category of title, icon, id and link. A null data
                // list gives an empty list, which loadCategoryView treats as "hide the grid".
                List<Category> categories = new ArrayList<>();
                if (result.getData() != null) {
                    for (int i = 0; i < result.getData().size(); i++) {
                        categories.add(new Category(result.getData().get(i).getTitle(), result.getData().get(i).getIcon(), result.getData().get(i).getId(), result.getData().get(i).getLink()));
                    }
                }
                loadCategoryView(categories);
            }

            @Override
            public void onFail(Exception e) {
                // On failure loadCategoryView is not called, so the tile grid keeps what it showed
                // before.
                XToastUtils.toast(e.getMessage());
            }

            @Override
            public void onEnd(Call call) {
                loadPddFirstPage();
            }
        });
    }

    /**
     * Sizes and pages the district grid: up to 5 tiles gives 90dp, 6 to 10 gives 180dp, and 11 or
     * more gives 270dp, which is one 90dp row per five tiles up to three rows. Tiles are split
     * into pages of 15. For example, 12 tiles give one 270dp page, and 32 tiles give pages of 15,
     * 15 and 2 with the page indicator shown.
     */
    public final void loadCategoryView(List<Category> categories) {
        if (categories == null || categories.size() == 0) {
            rec_item_vp_con.setVisibility(View.GONE);
        } else {
            rec_item_vp_con.setVisibility(View.VISIBLE);
            int height = DensityUtil.dip2px(getActivity(), 90);
            if (categories.size() > 5) {
                height = DensityUtil.dip2px(getActivity(), 180);
            }
            if (categories.size() > 10) {
                height = DensityUtil.dip2px(getActivity(), 270);
            }

            // The height is applied before the adapter is set, so the first page is laid out at the
            // final size.
            rec_item_vp.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            // Each time the running page reaches 15 tiles it becomes a fragment and a fresh page
            // list is started.
            categoryFragment = new ArrayList<>();
            List<Category> fragmentCategorys = new ArrayList<>();
            for (int i = 0; i < categories.size(); i++) {
                fragmentCategorys.add(categories.get(i));
                if (fragmentCategorys.size() == 15) {
                    categoryFragment.add(HomeRecCategoryFragment.init(fragmentCategorys));
                    fragmentCategorys = new ArrayList<>();
                }
            }
            // The leftover partial page is added only when the count is not a multiple of 15. So
            // 30 tiles give exactly two pages and no empty third one.
            if (categories.size() > 0 && categories.size() % 15 != 0) {
                categoryFragment.add(HomeRecCategoryFragment.init(fragmentCategorys));
            }

            // A new adapter on the child fragment manager replaces the previous pages, so each
            // refresh shows only the newly built pages.
            rec_item_vp.setAdapter(new RecItemFragAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT));
            // The radio indicator is bound to the pager only when there is more than one page to
            // switch between.
            if (categoryFragment.size() > 1) {
                rec_item_rg.setVisibility(View.VISIBLE);
                rec_item_rg.setViewPager(rec_item_vp);
            } else {
                rec_item_rg.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Resets paging for the product row, so that the next load-more asks for page 2.
     */
    private void loadPddFirstPage() {
        pddCurrentPageIndex = 1;
        EasyHttp.get(this).api(new GoodsDataApi().setPlatform(2).setCurrent(pddCurrentPageIndex)).request(new OnHttpListener<HttpData<GoodsData>>() {
            @Override
            public void onSucceed(HttpData<GoodsData> result) {
                // The counter is still 1 unless a load-more began in the meantime, so normally the
                // row is replaced instead of appended to.
                if (pddCurrentPageIndex == 1) {
                    pddProducts.clear();
                }
                // Page 1 starts the paging over, so the row may load more again.
                srf_hor_refresh.setNoMoreData(false);
                if (result.getData() != null && result.getData().getRecords() != null) {
                    for (int i = 0; i < result.getData().getRecords().size(); i++) {
                        // Each record becomes a Product built from twelve of its fields, passed in
                        // the order the Product constructor takes them.
                        pddProducts.add(new Product(result.getData().getRecords().get(i).getSmallImages(),
                                result.getData().getRecords().get(i).getPictUrl(),
                                result.getData().getRecords().get(i).getTitle(),
                                result.getData().getRecords().get(i).getRebateMoney(),
                                result.getData().getRecords().get(i).getCouponAmount(),
                                result.getData().getRecords().get(i).getUserType(),
                                result.getData().getRecords().get(i).getZkFinalPrice(),
                                result.getData().getRecords().get(i).getHxxPrice(),
                                result.getData().getRecords().get(i).getVolume(),
                                result.getData().getRecords().get(i).getItemId(),
                                result.getData().getRecords().get(i).getCouponStartTime(),
                                result.getData().getRecords().get(i).getCouponEndTime()));
                    }
                }
                // The product row section is hidden when the list ends up empty after this page,
                // and shown otherwise.
                pddAdapter.setProductList(pddProducts);
                if (pddProducts.size() <= 0) {
                    ll_pdd.setVisibility(View.GONE);
                } else {
                    ll_pdd.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFail(Exception e) {
                // On failure the list and the row's visibility are left as they were.
                XToastUtils.toast(e.getMessage());
            }

            @Override
            public void onEnd(Call call) {
                // Runs after success or failure and starts the next step of the chain, the
                // category tabs.
                loadCategoryData();
            }
        });
    }

    private void loadBannerData() {
        // Fetches the ad-slot code for the banner. When no data comes back or the request fails,
        // the banner card is hidden and no ad is requested.
        EasyHttp.get(this).api(new GetAdDataApi().setCodeType("3")).request(new OnHttpListener<HttpData<GetAdDataApi.AdData>>() {
            @Override
            public void onSucceed(HttpData<GetAdDataApi.AdData> result) {
                if (result.getData() != null) {
                    loadBanner(result.getData().getCode());
                } else {
                    cv_banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Exception e) {
                cv_banner.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Creates a new banner manager with a load callback and an event listener, then starts loading
     * with the given code. The card becomes visible only once an ad has loaded, and the ad's own
     * close event hides it again.
     */
    private void loadBanner(String code) {
        mAdBannerManager = new AdBannerManager(getActivity(), new GMBannerAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                //banner加载失败调用
                mAdBannerManager.printLoadFailAdnInfo();
            }

            @Override
            public void onAdLoaded() {
                //banner加载成功后,控制展示banner
                Log.e("ZYN", "banner load success ");
                // The card is shown first, and then showBannerAd puts the ad view into it.
                cv_banner.setVisibility(View.VISIBLE);
                showBannerAd();
                mAdBannerManager.printLoadAdInfo();
            }
        }, new GMBannerAdListener() {
            @Override
            public void onAdOpened() {
                Log.e("ZYN", "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("ZYN", "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.e("ZYN", "onAdClosed");
                cv_banner.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked() {
                Log.e("ZYN", "onAdClicked");
            }

            @Override
            public void onAdShow() {
                Log.e("ZYN", "onAdShow");
            }

            @Override
            public void onAdShowFail(AdError adError) {
                Log.e("ZYN", "onAdShowFail");
            }
        });
        mAdBannerManager.loadAdWithCallback(code);
    }

    private void showBannerAd() {
        // Clearing first means that repeated calls leave only one banner view in the container.
        rec_item_banner.removeAllViews();
        // If the manager has no banner ad or no view, the container stays empty while the card is
        // visible.
        if (mAdBannerManager.getBannerAd() != null) {
            //获取到广告banner 视图
            View bannerView = mAdBannerManager.getBannerAd().getBannerView();
            if (bannerView != null) {
                //在banner中显示网盟提供的广告view
                mAdBannerManager.printShowAdInfo();
                rec_item_banner.addView(bannerView);
            }
        }
    }

    /**
     * Loads the three-image ad strip (type 1). The strip is shown only when exactly three items
     * come back; any other count hides it. A failure leaves it unchanged.
     */
    private void loadCommonAd() {
        EasyHttp.get(this).api(new CommonAdApi().setType(1)).request(new OnHttpListener<HttpData<List<CommonAdApi.CommonAdDataBean>>>() {
            @Override
            public void onSucceed(HttpData<List<CommonAdApi.CommonAdDataBean>> result) {
                if (result.getData() != null && result.getData().size() == 3) {
                    ll_three_banner.setVisibility(View.VISIBLE);
                    CommonAdApi.CommonAdDataBean ad1 = result.getData().get(0);
                    CommonAdApi.CommonAdDataBean ad2 = result.getData().get(1);
                    CommonAdApi.CommonAdDataBean ad3 = result.getData().get(2);
                    Glide.with(getActivity()).load(ad1.getPic()).into(iv_banner_1);
                    Glide.with(getActivity()).load(ad2.getPic()).into(iv_banner_2);
                    Glide.with(getActivity()).load(ad3.getPic()).into(iv_banner_3);
                    // Each lambda captures its own item, so each image opens its own link. On a
                    // refresh, new listeners replace the earlier ones.
                    iv_banner_1.setOnClickListener(v -> {
                        BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), ad1.getLink());
                    });
                    iv_banner_2.setOnClickListener(v -> {
                        BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), ad2.getLink());
                    });
                    iv_banner_3.setOnClickListener(v -> {
                        BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), ad3.getLink());
                    });
                } else {
                    ll_three_banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdBannerManager != null) {
            mAdBannerManager.destroy();
        }
    }

    /**
     * Loads the top image (type 4) from the first item returned and stores that item's link in the
     * view tag for onClick. An empty result or a failure leaves the previous image and tag in
     * place.
     */
    private void loadTopImg() {
        EasyHttp.get(this).api(new CommonAdApi().setType(4)).request(new OnHttpListener<HttpData<List<CommonAdApi.CommonAdDataBean>>>() {
            @Override
            public void onSucceed(HttpData<List<CommonAdApi.CommonAdDataBean>> result) {
                if (result.getData() != null && result.getData().size() > 0) {
                    Glide.with(getActivity()).load(result.getData().get(0).getPic()).into(iv_top_img);
                    iv_top_img.setTag(result.getData().get(0).getLink());
                }
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    /**
     * Shows the popup ads one at a time from the head of the list. Each display is first reported
     * as a show event, and the dialog opens after the report returns, whether it succeeds or
     * fails. Dismissing removes the head of the list and calls this method again, so three items
     * appear one after another, and an empty list ends the run. Tapping the ad reports a click and
     * then opens its link.
     */
    private void showAdDialog(List<AdDialogApi.AdData> data) {
        if (data.size() > 0) {
            AdDialogApi.AdData itemData = data.get(0);
            userBehaviorAction(Constant.BEHAVIOR_SHOW, itemData.getId(), itemData.getLink(), new OnBehaviorActionFinishListener() {
                @Override
                public void onBehaviorFinish() {
                    AdDialog dialog = AdDialog.init(itemData.getPic(), itemData.getTime());
                    dialog.setOnDialogClickListener(new AdDialog.OnDialogClickListener() {
                        @Override
                        public void onDismissClick(AdDialog dialog) {
                            // The response's own list is shortened in place, and that is what
                            // moves the queue forward.
                            data.remove(0);
                            dialog.dismiss();
                            showAdDialog(data);
                        }

                        @Override
                        public void onPointClick(AdDialog dialog) {
                            // The click is reported before the browser opens; this code does not
                            // dismiss the dialog on a click.
                            userBehaviorAction(Constant.BEHAVIOR_CLICK, itemData.getId(), itemData.getLink(), new OnBehaviorActionFinishListener() {
                                @Override
                                public void onBehaviorFinish() {
                                    BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), itemData.getLink());
                                }
                            });

                        }
                    });
                    // Shown with the hosting activity's fragment manager under an empty tag.
                    dialog.show(getActivity().getSupportFragmentManager(), "");
                }
            });
        }
    }

    //广告
    private void loadAdDialog() {
        // Requests the popup ads for site 1; the queue starts only when the list is non-empty.
        EasyHttp.get(this).api(new AdDialogApi().setSite(1)).request(new OnHttpListener<HttpData<List<AdDialogApi.AdData>>>() {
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
     * Posts one behavior record made of the action, the popup id, the link and the current user's
     * channel code. The listener is called on success and on failure alike, so the caller's next
     * step never depends on the report succeeding.
     */
    private void userBehaviorAction(String action, String popId, String link, OnBehaviorActionFinishListener listener) {
        EasyHttp.post(this).api(new SaveBehaviorApi()
                .setBehavior(action)
                .setAppPopId(popId)
                .setLink(link)
                .setChannelCode(BaseApplication.getInstance().getUserInfo().getChannelCode())).request(new OnHttpListener<HttpData<Object>>() {
            @Override
            public void onSucceed(HttpData<Object> result) {
                listener.onBehaviorFinish();
            }

            @Override
            public void onFail(Exception e) {
                listener.onBehaviorFinish();
            }
        });
    }


    //获取分类列表
    private void loadCategoryData() {
        EasyHttp.get(this).api(new CategoryDataApi()).request(new OnHttpListener<HttpData<List<CategoryDataApi.CategoryItem>>>() {
            @Override
            public void onSucceed(HttpData<List<CategoryDataApi.CategoryItem>> result) {
                // On the first load maxCategories is still null, so this adapter reports no pages.
                // initTabFragment, called below, installs the adapter that is actually used.
                home_new_vp.setAdapter(new TabAdapter(getFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT));
                // Keeps every tab alive: the remote categories plus the fixed first tab. For
                // example, 8 categories give 9 tabs and a limit of 9, and null data gives 1.
                home_new_vp.setOffscreenPageLimit((result.getData() == null ? 0 : result.getData().size()) + 1);
                home_new_tab.setSelectedTabIndicatorColor(Color.parseColor("#FFA155"));
                home_new_tab.setupWithViewPager(home_new_vp);
                List<MaxCategory> categories = new ArrayList<>();
                // The fixed first tab has type 1, which becomes a HomeRecItemFragment. Every
                // remote category gets type 2, which becomes a HomeLikeItemFragment.
                categories.add(new MaxCategory("推荐", 1));

                // Null data is checked in the loop condition, so a null list simply adds no tabs.
                for (int i = 0; result.getData() != null && i < result.getData().size(); i++) {
                    categories.add(new MaxCategory(result.getData().get(i).getId(), result.getData().get(i).getTitle(), 2));
                }
                initTabFragment(categories);
            }

            @Override
            public void onFail(Exception e) {
                XToastUtils.toast(e.getMessage());
            }

            @Override
            public void onEnd(Call call) {
                // This is the last step of the refresh chain started in loadDistrictData, so the
                // pull-to-refresh indicator is closed here, after success or failure.
                if (rec_item_refresh.isRefreshing()) {
                    rec_item_refresh.finishRefresh();
                }

            }
        });
    }


    /**
     * 商品列表
     */
    private void loadPddData() {
        // Load-more path. It increments the page counter that loadPddFirstPage reset, so the first
        // call here requests page 2.
        pddCurrentPageIndex++;
        EasyHttp.get(this).api(new GoodsDataApi().setPlatform(2).setCurrent(pddCurrentPageIndex)).request(new OnHttpListener<HttpData<GoodsData>>() {
            @Override
            public void onSucceed(HttpData<GoodsData> result) {
                // The counter is at least 2 here once loadPddFirstPage has run. It is 1 only if
                // load-more ran while the counter was still 0, and only then is the list cleared.
                if (pddCurrentPageIndex == 1) {
                    pddProducts.clear();
                }
                if (result.getData() != null && result.getData().getRecords() != null) {
                    for (int i = 0; i < result.getData().getRecords().size(); i++) {
                        pddProducts.add(new Product(result.getData().getRecords().get(i).getSmallImages(),
                                result.getData().getRecords().get(i).getPictUrl(),
                                result.getData().getRecords().get(i).getTitle(),
                                result.getData().getRecords().get(i).getRebateMoney(),
                                result.getData().getRecords().get(i).getCouponAmount(),
                                result.getData().getRecords().get(i).getUserType(),
                                result.getData().getRecords().get(i).getZkFinalPrice(),
                                result.getData().getRecords().get(i).getHxxPrice(),
                                result.getData().getRecords().get(i).getVolume(),
                                result.getData().getRecords().get(i).getItemId(),
                                result.getData().getRecords().get(i).getCouponStartTime(),
                                result.getData().getRecords().get(i).getCouponEndTime()));
                    }
                }
                pddAdapter.setProductList(pddProducts);
                // Ends the footer's loading state before the no-more-data flag is updated.
                if (srf_hor_refresh.isLoading()) {
                    srf_hor_refresh.finishLoadMore(true);
                }

                // Only a present but empty record list marks the end of the data. Null data or
                // null records leave load-more enabled, so the user can try again.
                if (result.getData() != null && result.getData().getRecords() != null && result.getData().getRecords().size() <= 0) {
                    srf_hor_refresh.setNoMoreData(true);
                } else {
                    srf_hor_refresh.setNoMoreData(false);
                }
            }

            @Override
            public void onFail(Exception e) {
                // The failed page is asked for again by the next load-more.
                pddCurrentPageIndex--;
                // The user sees either a failed indicator or a toast. The toast appears only when
                // neither loading nor refreshing is running on the horizontal layout.
                if (srf_hor_refresh.isLoading() || srf_hor_refresh.isRefreshing()) {
                    if (srf_hor_refresh.isLoading()) {
                        srf_hor_refresh.finishLoadMore(false);
                    } else {
                        srf_hor_refresh.finishRefresh(false);
                    }
                    srf_hor_refresh.finishLoadMore(false);
                } else {
                    XToastUtils.toast(e.getMessage());
                }
            }
        });

    }

    @Override
    protected void initListener() {
        // These two clicks are handled in onClick, keyed by view id.
        home_new_search.setOnClickListener(this);
        iv_top_img.setOnClickListener(this);
        // Closing only hides the card; the banner manager stays alive until onDestroy.
        iv_close_banner.setOnClickListener(v -> {
            cv_banner.setVisibility(View.GONE);
        });

        // Horizontal load-more fetches the next product page and appends it. Pull-to-refresh does
        // not reset paging directly; it restarts the chain in loadDistrictData.
        srf_hor_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadPddData();
            }
        });

        // A refresh reloads the top image, the three-image strip and the district-to-tabs chain.
        // The popup ads and the ad-network banner are not requested again.
        rec_item_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadTopImg();
                loadCommonAd();
                loadDistrictData();
            }
        });

    }

    /**
     * Rebuilds the tab fragments and tab views from the given categories; null does nothing.
     * fragmentList must hold one fragment per category, because TabAdapter counts maxCategories
     * but reads fragmentList. Only types 1, 2 and 3 produce a fragment.
     */
    public void initTabFragment(List<MaxCategory> categories) {
        if (categories != null) {
            maxCategories = categories;
            if (fragmentList == null) {
                fragmentList = new ArrayList<>();
            }
            fragmentList.clear();
            for (MaxCategory category : categories) {
                int type = category.getType();
                if (type == 1) {
                    fragmentList.add(HomeRecItemFragment.init(category));
                } else if (type == 2) {
                    fragmentList.add(HomeLikeItemFragment.init(category));
                } else if (type == 3) {
                    fragmentList.add(HomeCommonItemFragment.init(category));
                }
            }
            tabAdapter = new TabAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
            // Because the pager is set up before setAdapter, TabLayout follows the adapter change
            // and creates one tab per page, using getPageTitle.
            home_new_tab.setupWithViewPager(home_new_vp);

            home_new_vp.setAdapter(tabAdapter);

            // Custom views are matched to tabs by position. This relies on the tab count equal to
            // the size of maxCategories.
            int tabCount = home_new_tab.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                TabLayout.Tab item_tab = home_new_tab.getTabAt(i);
                item_tab.setCustomView(createTabCustomView(maxCategories.get(i), i));
            }
            // Selection changes after this point restyle tabs through tabImgOrTextControl; the
            // first tab's initial style comes from createTabCustomView.
            home_new_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    tabImgOrTextControl(tab, true);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    tabImgOrTextControl(tab, false);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    /**
     * A selected tab gets orange 16sp bold text and any other tab gets grey 14sp normal text; the
     * v_tag view is hidden in both cases. Tabs without a custom view are skipped.
     */
    public final void tabImgOrTextControl(TabLayout.Tab tab, boolean isCheck) {
        View tabView = tab.getCustomView();
        if (tabView == null) {
            return;
        }
        TextView tv_tab_name = tabView.findViewById(R.id.new_tab_title);
        View v_tag = tabView.findViewById(R.id.v_tag);
        if (isCheck) {
            tv_tab_name.setVisibility(View.VISIBLE);
            tv_tab_name.setTextColor(Color.parseColor("#FFA155"));
            tv_tab_name.setTextSize(16f);
            tv_tab_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            v_tag.setVisibility(View.GONE);
        } else {
            tv_tab_name.setVisibility(View.VISIBLE);
            tv_tab_name.setTextColor(Color.parseColor("#666666"));
            tv_tab_name.setTextSize(14f);
            tv_tab_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            v_tag.setVisibility(View.GONE);
        }

    }

    /**
     * Inflates one tab view, stores the category as its tag and sets its title. Position 0 is
     * styled as selected, because the pager opens on page 0 before the selection listener is
     * registered.
     */
    public final View createTabCustomView(MaxCategory category, int pos) {
        // Inflated without a parent; TabLayout supplies the container when the view becomes the
        // tab's custom view.
        View tab_item_view = LayoutInflater.from(getActivity()).inflate(R.layout.home_tab_item, null);
        tab_item_view.setTag(category);
        TextView tv_tab_name = tab_item_view.findViewById(R.id.new_tab_title);
        tv_tab_name.setText(category.getName());
        View v_tag = tab_item_view.findViewById(R.id.v_tag);
        if (pos == 0) {
            tv_tab_name.setVisibility(View.VISIBLE);
            tv_tab_name.setTextColor(Color.parseColor("#FFA155"));
            tv_tab_name.setTextSize(16f);
            tv_tab_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            v_tag.setVisibility(View.GONE);
        } else {
            tv_tab_name.setVisibility(View.VISIBLE);
            tv_tab_name.setTextColor(Color.parseColor("#666666"));
            tv_tab_name.setTextSize(14f);
            tv_tab_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            v_tag.setVisibility(View.GONE);
        }
        return tab_item_view;
    }

    @Override
    public void onClick(View v) {
        // Only the search box and the top image are handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.home_new_search:
                GoodsSerachActivity.startGoodsSerachActivity((BaseActivity) getActivity());
                break;
            case R.id.iv_top_img:
                // The tag is set only after loadTopImg succeeds, so a tap before that opens
                // nothing.
                Object tag = iv_top_img.getTag();
                if (tag != null) {
                    BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), (String) tag);
                }
                break;
        }
    }

    /**
     * The page count and titles come from maxCategories and the fragments come from fragmentList,
     * so the two lists must stay the same length.
     */
    public class TabAdapter extends FragmentStatePagerAdapter {
        public TabAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }


        @Override
        public int getCount() {
            if (maxCategories != null) {
                return maxCategories.size();
            }
            return 0;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return maxCategories.get(position).getName();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Serves the district tile pages from categoryFragment and reports no pages until
     * loadCategoryView has built them.
     */
    public class RecItemFragAdapter extends FragmentStatePagerAdapter {
        public RecItemFragAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);

        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return categoryFragment.get(position);
        }


        @Override
        public int getCount() {
            if (categoryFragment != null) {
                return categoryFragment.size();
            }
            return 0;
        }
    }
}
