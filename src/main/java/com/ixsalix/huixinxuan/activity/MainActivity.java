/*
 * Hosts the app's bottom-navigation screen. At start-up it finds every class in the fragment
 * package whose name ends in Fragment, instantiates and sorts them, adds one menu item per
 * fragment and shows the one at pointPosition. switchContent is the one path that changes the
 * visible tab: it hides the old fragment and adds or shows the new one. When the window gains
 * focus, clipboard text is sent to TKLSearchApi, and a matching product opens in a TKLDialog. A
 * draggable button is filled from an ad request, and back must be pressed twice to quit.
 */
package com.ixsalix.huixinxuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.barnettwong.dragfloatactionbuttonlibrary.view.DragFloatActionButton;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.home.bean.Product;
import com.ixsalix.huixinxuan.manager.ActivityManager;
import com.ixsalix.huixinxuan.net.api.ad.CommonAdApi;
import com.ixsalix.huixinxuan.net.api.home.bean.GoodsData;
import com.ixsalix.huixinxuan.net.api.tb.TKLSearchApi;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.ClipboardUtils;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.utils.XToastUtils;
import com.ixsalix.huixinxuan.widget.dialog.TKLDialog;

import dalvik.system.DexFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.nav_view)
    BottomNavigationView nav_view;
    @BindView(R.id.drag_view)
    DragFloatActionButton drag_view;

    /**
     * Dialog for the latest clipboard search result, kept so that a later result for the same item
     * id does not open a second dialog on top.
     */
    private TKLDialog tklDialog;

    /**
     * Every fragment found by loadFragments, in sorted order.
     */
    private List<BaseFragment> allFragmentList;
    /**
     * Fragments that get menu items, filled as a full copy of allFragmentList; menu item ids and
     * switchContent positions index into this list.
     */
    private List<BaseFragment> showFragmentList;
    /**
     * Fragment now visible in fl_content; it is null until the first switch, so that switch adds
     * without hiding anything.
     */
    private BaseFragment currentFragment;

    /**
     * Index of the selected tab, static and so shared by every instance; it is set from the
     * pointPosition intent extra, updated on each successful switch and reused by onResume.
     */
    public static volatile int pointPosition;

    /**
     * Runtime permissions, asked for only while the stored request flag is unset.
     */
    private final String[] permissions = new String[]{
            Permission.WRITE_EXTERNAL_STORAGE,
            Permission.ACCESS_COARSE_LOCATION,
            Permission.ACCESS_FINE_LOCATION,
            Permission.READ_PHONE_STATE
    };

    /**
     * Finishes the calling activity, so back does not return to it.
     */
    public static void startMainActivity(BaseActivity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the saved tab; switchContent does nothing if that fragment is already current,
        // and opens login if no refresh token is held.
        switchContent(showFragmentList.get(pointPosition), pointPosition);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Checked on each focus gain, so text copied in another app is picked up when the user
        // comes back.
        if (hasFocus) {
            String clipboardContent = ClipboardUtils.getClipboardContent(this);
            if (clipboardContent != null && !clipboardContent.equals("")) {
                searchTKLData(clipboardContent);
            }
        }
    }

    /**
     * Looks up product data for clipboard text; the clipboard is cleared on both success and
     * failure, so the same text is not searched again on the next focus gain.
     */
    private void searchTKLData(String tkl) {
        EasyHttp.get(this)
                .api(new TKLSearchApi().setTkl(tkl))
                .request(new OnHttpListener<HttpData<GoodsData.Records>>() {
                    @Override
                    public void onSucceed(HttpData<GoodsData.Records> result) {
                        ClipboardUtils.clearClipboard(MainActivity.this);
                        if (result.getData() != null) {
                            // Copies the returned record into a Product, which reaches the dialog
                            // as a Serializable argument under the key goods.
                            Product product = new Product(result.getData().getSmallImages(), result.getData().getPictUrl(),
                                    result.getData().getTitle(), result.getData().getRebateMoney(), result.getData().getCouponAmount(),
                                    result.getData().getUserType(), result.getData().getZkFinalPrice(), result.getData().getHxxPrice(),
                                    result.getData().getVolume(), result.getData().getItemId(), result.getData().getCouponStartTime(), result.getData().getCouponEndTime());

                            // A dialog already on screen for the same item id is left as it is; a
                            // dialog for a different item is dismissed before the new one is
                            // shown.
                            if (tklDialog != null && tklDialog.getDialog() != null && tklDialog.getDialog().isShowing()) {
                                if (tklDialog.getItemId().equals(product.getItemId())) {
                                    return;
                                } else {
                                    tklDialog.dismiss();
                                }
                            }
                            tklDialog = new TKLDialog();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("goods", product);
                            tklDialog.setArguments(bundle);
                            tklDialog.show(getSupportFragmentManager(), "");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ClipboardUtils.clearClipboard(MainActivity.this);
                    }
                });
    }

    @Override
    protected void initListener() {
        // Finds the fragment whose index equals the tapped item's id, which initData set to its
        // list position. Returning false leaves the check mark to switchContent, so a tab is not
        // marked selected when the switch is refused for lack of a login.
        nav_view.setOnNavigationItemSelectedListener(item -> {
            for (BaseFragment fragment : showFragmentList) {
                if (fragment.fragmentDataBean.getIndex() == item.getItemId()) {
                    switchContent(fragment, item.getItemId());
                }
            }
            return false;
        });
    }

    private void requestPermission() {
        // Both callbacks are empty, so the user's answer changes nothing in this screen.
        XXPermissions.with(this).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
            }
        });
    }


    @Override
    protected void initData() {
        // The flag is stored as soon as the request starts, whatever the answer, so later calls
        // skip the request while it stays true.
        if (!mmkv.getBoolean(Constant.MMKV_IS_REQUEST_PERMISSION, false)) {
            requestPermission();
            mmkv.putBoolean(Constant.MMKV_IS_REQUEST_PERMISSION, true);
        }

        // Defaults to 0, the first tab; the value must be a valid position in showFragmentList.
        pointPosition = getIntent().getIntExtra("pointPosition", 0);
        // A null tint list keeps the icons' own colours.
        nav_view.setItemIconTintList(null);

        allFragmentList = loadFragments();
        if (showFragmentList == null) {
            showFragmentList = new ArrayList<>();
        }
        showFragmentList.clear();
        for (int i = 0; i < allFragmentList.size(); i++) {
            showFragmentList.add(allFragmentList.get(i));
        }

        for (int i = 0; i < showFragmentList.size(); i++) {
            // Item id and order are both the list position i, which the nav listener and
            // switchContent rely on.
            nav_view.getMenu().add(Menu.NONE, i, i, showFragmentList.get(i).fragmentDataBean.getTitle());
            nav_view.getMenu().getItem(i).setIcon(showFragmentList.get(i).fragmentDataBean.getIconSelector());
        }
        switchContent(showFragmentList.get(pointPosition), pointPosition);

        loadDragViewData();
    }

    /**
     * Requests the drag-button ad and uses only its first entry. A null or empty list hides the
     * button, and a failed request leaves its visibility unchanged.
     */
    private void loadDragViewData() {
        EasyHttp.get(this)
                .api(new CommonAdApi()
                        .setType(Constant.AD_DRAG_VIEW))
                .request(new OnHttpListener<HttpData<List<CommonAdApi.CommonAdDataBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<CommonAdApi.CommonAdDataBean>> result) {
                        if (result.getData() != null && result.getData().size() > 0) {
                            drag_view.setVisibility(View.VISIBLE);
                            Glide.with(MainActivity.this).load(result.getData().get(0).getPic()).into(drag_view);
                            drag_view.setOnClickListener(v -> BrowserActivity.startBrowserActivity(MainActivity.this, result.getData().get(0).getLink()));
                        } else {
                            drag_view.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Switches to the tab at a position in showFragmentList, with the same rules as the private
     * overload.
     */
    public void switchContent(int point) {
        switchContent(showFragmentList.get(point), point);
    }

    /**
     * Nothing happens if the fragment is already current. Without refresh-token data the login
     * screen opens, and the current tab, check mark and pointPosition stay unchanged.
     */
    private void switchContent(BaseFragment fragment, int position) {
        if (currentFragment != fragment) {
            if (BaseApplication.getInstance().getRefreshTokenData() == null) {
                LoginActivity.startLoginActivity(this);
                return;
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // A fragment not yet added is added to fl_content; one already added is only shown, so
            // its view and state are kept while it is hidden.
            if (!fragment.isAdded()) {
                if (currentFragment != null) {
                    fragmentTransaction.hide(currentFragment).add(R.id.fl_content, fragment, "").commit();
                } else {
                    fragmentTransaction.add(R.id.fl_content, fragment, "").commit();
                }
            } else {
                if (currentFragment != null) {
                    fragmentTransaction.hide(currentFragment).show(fragment).commit();
                } else {
                    fragmentTransaction.show(fragment).commit();
                }
            }
            currentFragment = fragment;
            // The menu item is looked up by the fragment's index used as a menu position, which
            // matches its id only while the index equals its list position.
            nav_view.getMenu().getItem(currentFragment.fragmentDataBean.getIndex()).setChecked(true);
            pointPosition = position;
        }
    }


    /**
     * Builds one instance per class name; classes that cannot be loaded, instantiated or cast to
     * BaseFragment are logged and skipped. The list is sorted by BaseFragment's natural ordering,
     * which sets the tab order.
     */
    private List<BaseFragment> loadFragments() {
        List<BaseFragment> baseFragments = new ArrayList<>();
        for (String name : getClassName("com.ixsalix.huixinxuan.fragment")) {
            try {
                Class<?> cls = Class.forName(name);

                baseFragments.add((BaseFragment) cls.newInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Collections.sort(baseFragments);
        return baseFragments;
    }


    /**
     * 遍历path路径下所有的类的名称
     *
     * @param basePackage 扫描的包名
     * @return Fragment类名集合
     */
    private List<String> getClassName(String basePackage) {
        List<String> classNames = new ArrayList<>();
        try {
            DexFile df = new DexFile(this.getPackageCodePath());//通过dex文件获取到apk中所有的
            Enumeration<String> entries = df.entries();
            while (entries.hasMoreElements()) {//遍历
                String className = entries.nextElement();
                // contains is used rather than startsWith, so any name holding the package string,
                // subpackages included, matches if it ends in Fragment.
                if (className.contains(basePackage) && className.endsWith("Fragment")) {
                    classNames.add(className);
                }
            }
            df.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return classNames;
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast; it is 0 until the
     * first press.
     */
    private long lastClickTime = 0;

    @Override
    public void onBackPressed() {
        long time = System.currentTimeMillis();
        // Example: presses at 10,000 ms and 11,200 ms are 1,200 ms apart, under 1,500, so all
        // activities are finished; a second press at 12,000 ms would only reset the timer and show
        // the toast again.
        if (time - lastClickTime < 1500) {
            ActivityManager.getInstance().finishAllActivities();
        } else {
            lastClickTime = time;
            XToastUtils.toast("再按一次退出程序");
        }
    }


    @Override
    public void onClick(View v) {

    }

}
