/*
 * Robolectric tests that drive the Home tab of MainActivity and the goods search screen by
 * clicking, dragging and paging. They assert on the "url" extra of the next started activity, on
 * adapter item counts and on the dialog fragments that appear. Most tests first call startHome,
 * which logs in, starts the main screen on position 0 and waits until the tab strip has tabs.
 * Paging is triggered by reaching into private SmartRefreshLayout fields through reflection. The
 * horizontal row is paged with synthetic touch drags, then settle advances the main looper clock
 * until the layout is idle again.
 */
package com.ixsalix.huixinxuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.hjq.http.EasyConfig;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.activity.GoodsSerachActivity;
import com.ixsalix.huixinxuan.activity.MainActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.fragment.HomeFragment;
import com.ixsalix.huixinxuan.home.fragment.HomeRecItemFragment;
import com.ixsalix.huixinxuan.net.api.ad.SaveBehaviorApi;
import com.ixsalix.huixinxuan.net.api.mine.bean.RefreshTokenData;
import com.ixsalix.huixinxuan.widget.dialog.AdDialog;
import com.ixsalix.huixinxuan.widget.dialog.TKLDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6 and 7: the Home tab and the goods search. */
public class HomeTabTest extends AppTestBase {

    /**
     * Fires the layout's load-more listener directly, as if the footer had been pulled. It is
     * static and package-visible so other test classes can reuse it. If the screen never set a
     * listener, the field is null and the call throws NullPointerException.
     */
    static void loadMore(SmartRefreshLayout layout) throws Exception {
        // getDeclaredField finds only fields declared on SmartRefreshLayout itself, not on its
        // superclasses, so a renamed field fails here with NoSuchFieldException.
        Field listener = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        listener.setAccessible(true);
        ((OnLoadMoreListener) listener.get(layout)).onLoadMore(layout);
    }

    /**
     * Reads the private flag the layout keeps once the screen has marked the footer as having no
     * more data.
     */
    private static boolean noMoreData(SmartRefreshLayout layout) throws Exception {
        Field noMore = SmartRefreshLayout.class.getDeclaredField("mFooterNoMoreData");
        noMore.setAccessible(true);
        return noMore.getBoolean(layout);
    }

    private MainActivity startHome() throws Exception {
        login();
        // The third-party setup runs after login and before the main screen starts, so the Home
        // tab is built with it already in place.
        BaseApplication.getInstance().initThirdSDK();
        MainActivity main = startMain(0);
        TabLayout tabs = main.findViewById(R.id.home_new_tab);
        // The tab strip fills only after the category answer arrives, so the tests wait for it
        // before reading the Home views.
        idleUntil(() -> tabs.getTabCount() > 0);
        return main;
    }

    @Test
    public void homeShowsItsSectionsAndTheyOpenTheirLinks() throws Exception {
        MainActivity main = startHome();
        View home = fragment(main, HomeFragment.class).getView();
        ImageView top = home.findViewById(R.id.iv_top_img);
        // The top image keeps its link in its tag; the click below must start an activity with
        // that same URL.
        assertEquals("https://m.example.com/home-top", top.getTag());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_three_banner).getVisibility());
        click(home, R.id.iv_banner_2);
        assertEquals("https://m.example.com/act/2", nextStarted(main).getStringExtra("url"));
        click(home, R.id.iv_top_img);
        assertEquals("https://m.example.com/home-top", nextStarted(main).getStringExtra("url"));
        TabLayout tabs = home.findViewById(R.id.home_new_tab);
        // Four tabs come from a category answer that has data. The pull-to-refresh test shows that
        // null category data leaves the recommendation tab alone.
        assertEquals(4, tabs.getTabCount());
        assertEquals("推荐", tabs.getTabAt(0).getText());
        assertEquals("服饰", tabs.getTabAt(1).getText());
        click(home, R.id.home_new_search);
        assertEquals(GoodsSerachActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // the first product page: a tap shows the product in TKLDialog
        HomeRecItemFragment rec = (HomeRecItemFragment) ((ViewPager) home.findViewById(R.id.home_new_vp)).getAdapter().instantiateItem(home.findViewById(R.id.home_new_vp), 0);
        RecyclerView products = rec.getView().findViewById(R.id.rv_product);
        // The first wait is for the data (10 products). The second is for layout to create child
        // views, since getChildAt(0) is null until then.
        idleUntil(() -> products.getAdapter().getItemCount() == 10);
        idleUntil(() -> products.getChildCount() > 0);
        products.getChildAt(0).performClick();
        // Gives the tap time to add the dialog before the lookup below.
        idleFor(200);
        // The local fragment helper searches rec's child fragment manager, so this asserts that
        // the dialog is shown from the product page fragment.
        assertEquals("610001", fragment(rec, TKLDialog.class).getItemId());
        loadMore(rec.getView().findViewById(R.id.srl_refresh));
        // The first page holds 10 products and one load-more adds 2, giving 12.
        idleUntil(() -> products.getAdapter().getItemCount() == 12);
    }

    /**
     * Returns the first fragment of the given type in the parent's child fragment manager, or null
     * when none is attached.
     */
    private static <T extends Fragment> T fragment(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void districtsComeInPagesOfFifteenWithIndicator() throws Exception {
        MainActivity main = startHome();
        View home = fragment(main, HomeFragment.class).getView();
        ViewPager pages = home.findViewById(R.id.rec_item_vp);
        idleUntil(() -> pages.getAdapter() != null);
        // Two pages and two radio buttons, one indicator per page. With 15 districts per page, the
        // expected 16 items split into 15 on page 0 and 1 on page 1.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rec_item_rg).getVisibility());
        assertEquals(2, ((RadioGroup) home.findViewById(R.id.rec_item_rg)).getChildCount());
        // Lets both page fragments create their views before their lists are read.
        idleFor(300);
        RecyclerView firstPage = ((Fragment) pages.getAdapter().instantiateItem(pages, 0)).getView().findViewById(R.id.rv_category);
        RecyclerView secondPage = ((Fragment) pages.getAdapter().instantiateItem(pages, 1)).getView().findViewById(R.id.rv_category);
        assertEquals(15, firstPage.getAdapter().getItemCount());
        assertEquals(1, secondPage.getAdapter().getItemCount());
        firstPage.getChildAt(1).performClick();
        assertEquals(BrowserActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** A finger drag on the view, in its own coordinates. */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // Sends a DOWN, ten MOVEs 16 ms apart, then an UP. MOVE i sits at i/10 of the way:
        // dragging from x=900 to x=100 puts MOVE 1 at 820 and MOVE 10 at 100.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        // The UP comes at t + 176, one 16 ms step after the last MOVE at t + 160.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** Scrolls the Pinduoduo row to its last item and drags it on to the left, then lets it settle. */
    private static void dragPddRowPastItsEnd(View home, int expectedItems) {
        RecyclerView pdd = home.findViewById(R.id.rlv_pdd);
        SmartRefreshLayout row = home.findViewById(R.id.srf_hor_refresh);
        // 100000 px is wider than any content, so RecyclerView clamps the scroll at its last item,
        // and the drag that follows starts at the end of the row.
        pdd.scrollBy(100000, 0);
        // Drags right to left, from 90% to 10% of the row's width along its vertical middle, so
        // the horizontal layout sees a pull past the end.
        drag(row, row.getWidth() * 0.9f, row.getHeight() / 2f, row.getWidth() * 0.1f, row.getHeight() / 2f);
        settle(row, () -> pdd.getAdapter().getItemCount() == expectedItems);
    }

    /**
     * Polls by advancing the main looper clock 100 ms per check, so delayed finish animations can
     * run. The condition alone is not enough: the layout must also be back in RefreshState.None,
     * or the next drag would start while the footer is still busy.
     */
    private static void settle(SmartRefreshLayout layout, BooleanSupplier condition) {
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean() && layout.getState() == RefreshState.None;
        });
    }

    @Test
    public void pddRowLoadsMoreOnALeftDragPastItsEndUntilAnEmptyPage() throws Exception {
        MainActivity main = startHome();
        View home = fragment(main, HomeFragment.class).getView();
        RecyclerView pdd = home.findViewById(R.id.rlv_pdd);
        SmartRefreshLayout row = home.findViewById(R.id.srf_hor_refresh);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_pdd).getVisibility());
        // The row's first page holds 10 items.
        assertEquals(10, pdd.getAdapter().getItemCount());
        // a vertical drag that starts on the row is not the row's
        drag(row, row.getWidth() / 2f, row.getHeight() / 2f, row.getWidth() / 2f, row.getHeight() / 2f - 600);
        idleFor(300);
        assertEquals(RefreshState.None, row.getState());
        assertEquals(10, pdd.getAdapter().getItemCount());
        // The first drag past the end adds a page of 2 (10 to 12) and the flag stays clear. The
        // second drag gets an empty page: the count stays at 12 and the flag is set.
        dragPddRowPastItsEnd(home, 12);
        assertTrue(!noMoreData(row));
        dragPddRowPastItsEnd(home, 12);
        assertTrue(noMoreData(row));
    }

    @Test
    public void pullToRefreshReloadsTheChainAndEnds() throws Exception {
        // Only the first category answer carries null data. After the refresh the test expects 4
        // tabs again, so the later answer has categories.
        answerOnce("/app/goods/category", "{\"code\":200,\"message\":\"success\",\"data\":null}");
        MainActivity main = startHome();
        View home = fragment(main, HomeFragment.class).getView();
        // no categories: the recommendation tab alone
        assertEquals(1, ((TabLayout) home.findViewById(R.id.home_new_tab)).getTabCount());
        RecyclerView pdd = home.findViewById(R.id.rlv_pdd);
        SmartRefreshLayout row = home.findViewById(R.id.srf_hor_refresh);
        // Uses up the row's paging before the refresh so the end of the test can show it was
        // reset.
        dragPddRowPastItsEnd(home, 12);
        dragPddRowPastItsEnd(home, 12);
        assertTrue(noMoreData(row));
        // Clearing the tag makes the check after the refresh prove the top image was reloaded, not
        // just left from the first load.
        home.findViewById(R.id.iv_top_img).setTag(null);
        SmartRefreshLayout refresh = home.findViewById(R.id.srf_refresh);
        List<RefreshState> states = new ArrayList<>();
        // Records every state the layout passes through, because Refreshing may already be over by
        // the time settle returns.
        refresh.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                states.add(newState);
            }
        });
        refresh.autoRefresh();
        // Waits for RefreshFinish to be recorded and for the layout to return to None.
        settle(refresh, () -> states.contains(RefreshState.RefreshFinish));
        // The recorded state list is the failure message, so a refresh that skipped Refreshing
        // shows what it went through instead.
        assertTrue(states.toString(), states.contains(RefreshState.Refreshing));
        // The row is back at its first page of 10 items.
        assertEquals(10, pdd.getAdapter().getItemCount());
        assertEquals("https://m.example.com/home-top", home.findViewById(R.id.iv_top_img).getTag());
        assertEquals(4, ((TabLayout) home.findViewById(R.id.home_new_tab)).getTabCount());
        // the row starts its paging over
        dragPddRowPastItsEnd(home, 12);
    }

    @Test
    public void leavingWhileHomeLoadsDropsItsLateAnswers() throws Exception {
        login();
        // While the backend is paused, the Home requests stay pending through the whole
        // create-to-destroy lifecycle. The finally block resumes it even if the lifecycle throws,
        // so later tests do not meet a paused backend.
        pauseBackend(true);
        try {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        } finally {
            pauseBackend(false);
        }
        // the answers arrive after the Home tab is gone, and are dropped without a crash
        idleUntil(() -> EasyConfig.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        idleFor(200);
    }

    @Test
    public void bannerAdShowsAndCloses() throws Exception {
        MainActivity main = startHome();
        View home = fragment(main, HomeFragment.class).getView();
        View card = home.findViewById(R.id.cv_banner);
        // The banner card appears only once its ad has loaded.
        idleUntil(() -> card.getVisibility() == View.VISIBLE);
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.rec_item_banner)).getChildCount());
        click(home, R.id.iv_close_banner);
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void popUpsShowOneAfterAnotherAndRecordShowAndClick() throws Exception {
        MainActivity main = startHome();
        // The tokens are captured first so that the behaviour records can be read back later with
        // the same access token.
        RefreshTokenData tokens = BaseApplication.getInstance().getRefreshTokenData();
        idleUntil(() -> fragment(main, AdDialog.class) != null);
        AdDialog first = fragment(main, AdDialog.class);
        click(first.getView(), R.id.tv_close);
        // Compared by identity: until a different AdDialog instance is attached, the lookup can
        // still return the first one.
        idleUntil(() -> fragment(main, AdDialog.class) != null && fragment(main, AdDialog.class) != first);
        AdDialog second = fragment(main, AdDialog.class);
        assertEquals("3s", ((TextView) second.getView().findViewById(R.id.tv_close)).getText().toString());
        click(second.getView(), R.id.iv_pic);
        // The picture tap starts its activity asynchronously, so the test waits for it before
        // reading it.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("https://m.example.com/pop/2", nextStarted(main).getStringExtra("url"));
        // Reads back the stored behaviour records for this user and expects a JSON object whose
        // data field is an array.
        JsonArray records = JsonParser.parseString(backend(new SaveBehaviorApi().getApi(), null, tokens.getAccessToken()))
                .getAsJsonObject().getAsJsonArray("data");
        String seen = records.toString();
        // These are plain substring checks on the serialised records, so "behavior" must come
        // directly before "appPopId" in each record for them to match.
        assertTrue(seen, seen.contains("\"behavior\":\"show\",\"appPopId\":\"pop1\""));
        assertTrue(seen, seen.contains("\"behavior\":\"show\",\"appPopId\":\"pop2\""));
        assertTrue(seen, seen.contains("\"behavior\":\"click\",\"appPopId\":\"pop2\""));
        assertTrue(seen, seen.contains("\"channelCode\":\"ch01\""));
    }

    @Test
    public void searchPagesByKeywordAndEmptyKeywordToasts() throws Exception {
        GoodsSerachActivity search = Robolectric.buildActivity(GoodsSerachActivity.class).setup().get();
        View root = search.getWindow().getDecorView();
        click(root, R.id.tv_search);
        // An empty keyword only raises this toast.
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        RecyclerView goods = search.findViewById(R.id.rv_goods);
        ((EditText) search.findViewById(R.id.et_keyword)).setText("拼多多");
        click(root, R.id.tv_search);
        idleUntil(() -> goods.getAdapter().getItemCount() == 10);
        loadMore(search.findViewById(R.id.srl_refresh));
        // The first search page holds 10 goods and load-more adds 2.
        idleUntil(() -> goods.getAdapter().getItemCount() == 12);
        ((EditText) search.findViewById(R.id.et_keyword)).setText("耳机");
        click(root, R.id.tv_search);
        // The count drops from 12 to 1, so a new search replaces the list rather than appending to
        // it.
        idleUntil(() -> goods.getAdapter().getItemCount() == 1);
        click(root, R.id.iv_back);
        assertTrue(search.isFinishing());
    }
}
