/*
 * Robolectric tests of MainActivity's shell: the three bottom tabs, the login redirect when
 * switching tabs without tokens, back twice to exit, item codes read from the clipboard when the
 * window gains focus, and the floating ad button. Each test logs in where it needs to and starts
 * the main screen at a tab position. It then asserts on fragment visibility, toasts and the next
 * started activity.
 */
package com.ixsalix.huixinxuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.activity.LoginActivity;
import com.ixsalix.huixinxuan.activity.MainActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.fragment.HomeFragment;
import com.ixsalix.huixinxuan.fragment.MineFragment;
import com.ixsalix.huixinxuan.fragment.RightsFragment;
import com.ixsalix.huixinxuan.widget.dialog.TKLDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3, 4 and 5: tabs and back, clipboard search, the floating ad button. */
public class MainScreenTest extends AppTestBase {

    @Test
    public void tabsComeSortedFromTheFragmentPackageAndSwitch() throws Exception {
        login();
        MainActivity main = startMain(0);
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals(3, nav.getMenu().size());
        assertEquals("首页", nav.getMenu().getItem(0).getTitle());
        assertEquals("特权", nav.getMenu().getItem(1).getTitle());
        assertEquals("我的", nav.getMenu().getItem(2).getTitle());
        assertTrue(fragment(main, HomeFragment.class).isVisible());
        nav.findViewById(1).performClick();
        idleFor(300);
        assertTrue(fragment(main, RightsFragment.class).isVisible());
        assertTrue(fragment(main, HomeFragment.class).isHidden());
        assertTrue(nav.getMenu().getItem(1).isChecked());
    }

    @Test
    public void pointPositionPicksFirstTabAndSwitchWithoutTokenOpensLogin() throws Exception {
        login();
        MainActivity main = startMain(2);
        assertTrue(fragment(main, MineFragment.class).isVisible());
        assertNull(fragment(main, HomeFragment.class));
        BaseApplication.getInstance().setRefreshTokenData(null);
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        nav.findViewById(0).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertNull(fragment(main, HomeFragment.class));
        assertTrue(nav.getMenu().getItem(2).isChecked());
    }

    @Test
    public void backTwiceWithinOneAndAHalfSecondsClosesEverything() throws Exception {
        login();
        MainActivity main = startMain(0);
        // The first press only shows the toast and keeps the activity. The second press, made at
        // once, finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backTwiceSlowlyOnlyToasts() throws Exception {
        login();
        MainActivity main = startMain(0);
        main.onBackPressed();
        // Waits 1600 ms, past the 1.5 s window in the test's name, so the second press is treated
        // as a new first press.
        Thread.sleep(1600);
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }

    private ClipboardManager clipboard() {
        // Uses the application's clipboard service, the one the activity checks when its window
        // gains focus.
        return (ClipboardManager) BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Test
    public void copiedItemCodeShowsItsGoodsOnceAndClearsClipboard() throws Exception {
        login();
        MainActivity main = startMain(0);
        clipboard().setPrimaryClip(ClipData.newPlainText("", "【淘宝】好物 610007 复制打开"));
        // The focus callback is called directly to trigger the clipboard check. The item code
        // 610007 is embedded in surrounding text.
        main.onWindowFocusChanged(true);
        idleUntil(() -> fragment(main, TKLDialog.class) != null);
        TKLDialog dialog = fragment(main, TKLDialog.class);
        assertEquals("610007", dialog.getItemId());
        assertEquals("天猫 无线蓝牙耳机", ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
        assertFalse(clipboard().hasPrimaryClip());
        // the same item again leaves the shown dialog alone
        clipboard().setPrimaryClip(ClipData.newPlainText("", "610007"));
        main.onWindowFocusChanged(true);
        // Waiting for the clipboard to clear shows the second check ran. The count of exactly one
        // TKLDialog then shows the same item did not open a second dialog.
        idleUntil(() -> !clipboard().hasPrimaryClip());
        idleFor(300);
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TKLDialog).count());
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void copiedTextWithoutItemShowsNothingAndStillClears() throws Exception {
        login();
        MainActivity main = startMain(0);
        clipboard().setPrimaryClip(ClipData.newPlainText("", "今天天气不错"));
        main.onWindowFocusChanged(true);
        // Text with no item code still has its clip cleared, but no dialog is added.
        idleUntil(() -> !clipboard().hasPrimaryClip());
        idleFor(200);
        assertNull(fragment(main, TKLDialog.class));
    }

    @Test
    public void floatingAdButtonOpensItsLink() throws Exception {
        login();
        MainActivity main = startMain(0);
        View drag = main.findViewById(R.id.drag_view);
        // The floating button becomes visible only after its ad has loaded.
        idleUntil(() -> drag.getVisibility() == View.VISIBLE);
        drag.performClick();
        android.content.Intent started = nextStarted(main);
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://m.example.com/float", started.getStringExtra("url"));
    }
}
