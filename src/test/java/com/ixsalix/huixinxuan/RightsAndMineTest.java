/*
 * Robolectric tests of the Rights tab, the Mine tab and the coin detail screen. Each test logs in
 * and then starts the main screen at tab 1 or 2, or builds the screen directly. It waits for the
 * loaded data to show up in lists and text views, then clicks and checks the URL or class of the
 * next started activity. The avatar test runs the image picker activity for real and hands its
 * result back to the main screen. It then reads, through reflection, what Glide was asked to load.
 */
package com.ixsalix.huixinxuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.activity.MainActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.fragment.MineFragment;
import com.ixsalix.huixinxuan.fragment.RightsFragment;
import com.ixsalix.huixinxuan.mine.activity.CoinDetailActivity;
import com.ixsalix.huixinxuan.mine.activity.FeedBackActivity;
import com.ixsalix.huixinxuan.rights.adapter.LeftMenuAdapter;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.widget.dialog.AdDialog;
import com.yuyh.library.imgsel.ui.ISListActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8, 9 and 10: the Rights tab, the Mine tab and the coin detail. */
public class RightsAndMineTest extends AppTestBase {

    @Test
    public void rightsMenuFollowsSectionsAndGoodsOpenTheirRechargePage() throws Exception {
        login();
        MainActivity main = startMain(1);
        View rights = fragment(main, RightsFragment.class).getView();
        RecyclerView menu = rights.findViewById(R.id.rv_left);
        RecyclerView sections = rights.findViewById(R.id.rv_right);
        // Waits for both the 4 menu entries and laid-out section views, since the clicks below
        // need real child views.
        idleUntil(() -> menu.getAdapter().getItemCount() == 4 && sections.getChildCount() > 0);
        assertEquals("https://m.example.com/rights-top", rights.findViewById(R.id.iv_top_img).getTag());
        assertEquals("视频会员", ((TextView) sections.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        ((RecyclerView) sections.getChildAt(0).findViewById(R.id.rlv_data)).getChildAt(1).performClick();
        assertEquals(Constant.RIGHTS_DETAIL_URL + "?goodsId=v2", nextStarted(main).getStringExtra("url"));
        // scrolling the sections moves the menu's choice
        sections.scrollBy(0, sections.getChildAt(1).getTop() + 1);
        idleFor(100);
        LeftMenuAdapter menuAdapter = (LeftMenuAdapter) menu.getAdapter();
        // The failure message reports the first visible position, to show how far the scroll
        // actually went.
        assertTrue("first visible " + ((LinearLayoutManager) sections.getLayoutManager()).findFirstVisibleItemPosition(),
                menuAdapter.getLeftMenuDataBeans().get(1).isSelected());
        assertTrue(!menuAdapter.getLeftMenuDataBeans().get(0).isSelected());
        // the Rights tab's own pop-up
        idleUntil(() -> fragment(main, AdDialog.class) != null);
    }

    @Test
    public void mineShowsUserWalletToolsBannersAndGrid() throws Exception {
        login();
        MainActivity main = startMain(2);
        View mine = fragment(main, MineFragment.class).getView();
        TextView coin = mine.findViewById(R.id.tv_coin);
        // The coin count arrives asynchronously, and the other user fields are checked once it
        // shows.
        idleUntil(() -> "1280".equals(coin.getText().toString()));
        assertEquals("惠友0001", ((TextView) mine.findViewById(R.id.mine_mobile)).getText().toString());
        // The open-membership entry is visible for this non-member user; the member test expects
        // it GONE.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mine_open).getVisibility());
        // With 1280 coins the wallet reads 12.80.
        assertEquals("12.80", ((TextView) mine.findViewById(R.id.tv_red_wallet)).getText().toString());
        ViewGroup tools = mine.findViewById(R.id.mine_tool);
        // The tool row and the grid fill from separate answers, so the test waits for both: 4
        // tools and 8 grid items.
        idleUntil(() -> tools.getChildCount() == 4 && ((RecyclerView) mine.findViewById(R.id.rv_middle_grid)).getAdapter().getItemCount() == 8);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_two_banner).getVisibility());
        tools.getChildAt(0).performClick();
        assertEquals("https://web.sample-app.example/myOrder", nextStarted(main).getStringExtra("url"));
        tools.getChildAt(2).performClick();
        // The third tool is expected to end in this toast rather than in a started page.
        idleUntil(() -> "页面未找到！".equals(ShadowToast.getTextOfLatestToast()));
        click(mine, R.id.ll_back_wallet);
        assertEquals(FeedBackActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(mine, R.id.ll_coin);
        assertEquals(CoinDetailActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(mine, R.id.mine_open);
        assertEquals(Constant.BUY_VIP_URL, nextStarted(main).getStringExtra("url"));
        click(mine, R.id.iv_banner1);
        assertEquals(BrowserActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void vipUserGetsVipStyling() throws Exception {
        login("13800000002", "654321");
        MainActivity main = startMain(2);
        View mine = fragment(main, MineFragment.class).getView();
        idleUntil(() -> "会员0002".equals(((TextView) mine.findViewById(R.id.mine_mobile)).getText().toString()));
        assertEquals(View.GONE, mine.findViewById(R.id.mine_open).getVisibility());
        // The shadow of the background drawable records which resource it was created from, which
        // shows the member background was applied.
        assertEquals(R.drawable.mine_is_vip, shadowOf(mine.findViewById(R.id.mine_vip_con).getBackground()).getCreatedFromResId());
    }

    @Test
    public void avatarIsPickedUploadedAndChanged() throws Exception {
        login();
        MainActivity main = startMain(2);
        View mine = fragment(main, MineFragment.class).getView();
        click(mine, R.id.mine_avatar);
        // Without the camera and storage permissions, the tap only shows this toast.
        assertEquals("请先同意使用拍照和读取设备存储的权限", ShadowToast.getTextOfLatestToast());
        // Grants both permissions on the application's shadow so the second tap reaches the
        // picker.
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(mine, R.id.mine_avatar);
        Intent picker = nextStarted(main);
        assertEquals(ISListActivity.class.getName(), picker.getComponent().getClassName());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Writes an 8×8 PNG into the public pictures directory so the picker has a photo to list.
        File photo = new File(pictures, "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Builds the picker from the very intent the main screen started, so it sees the same
        // options.
        ISListActivity list = Robolectric.buildActivity(ISListActivity.class, picker).setup().get();
        clickPhoto(list, photo.getAbsolutePath());
        // Hands the picker's result back to the main screen as the answer to that same intent.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        // The avatar must become a URL under the API's /upload/ path, which shows the picked file
        // was uploaded.
        idleUntil(() -> BaseApplication.getInstance().getUserInfo().getAvatar().startsWith(Constant.API_URL + "/upload/"));
        // the Mine tab shows the new picture at once
        assertEquals(BaseApplication.getInstance().getUserInfo().getAvatar(), glideModel(mine.findViewById(R.id.mine_avatar)));
    }

    /** What Glide was last asked to load into the view. */
    private static Object glideModel(View view) throws Exception {
        // The view's tag under Glide's target tag id holds its current request. The request's
        // private "model" field is the object it was asked to load. getDeclaredField looks only at
        // the request's own class, so the field must be declared there.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    private static void clickPhoto(Activity list, String path) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Matches views whose content description contains the photo's path. found.get(0) throws
        // if the picker lists no such view.
        list.getWindow().getDecorView().findViewsWithText(found, path, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }

    @Test
    public void coinDetailPagesTheUsersRecords() throws Exception {
        login();
        CoinDetailActivity coins = Robolectric.buildActivity(CoinDetailActivity.class).setup().get();
        RecyclerView list = coins.findViewById(R.id.rv_coin);
        // The first page of coin records holds 10 and load-more adds 2.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        HomeTabTest.loadMore(coins.findViewById(R.id.srl_refresh));
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        click(coins.getWindow().getDecorView(), R.id.iv_back);
        assertTrue(coins.isFinishing());
    }
}
