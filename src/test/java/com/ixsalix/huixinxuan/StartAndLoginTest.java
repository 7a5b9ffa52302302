/*
 * Robolectric tests of the start screen and login. They cover the policy dialog on a first start:
 * agreeing stores a flag and moves on, exiting closes, and its two links open browser screens. A
 * later start skips the dialog and restores the saved login. Login stores the tokens, phone and
 * user, and rejects empty fields or a wrong password. Flags and saved login data are read back
 * from the MMKV store named after the package.
 */
package com.ixsalix.huixinxuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalix.huixinxuan.activity.LoginActivity;
import com.ixsalix.huixinxuan.activity.MainActivity;
import com.ixsalix.huixinxuan.activity.NormalBrowserActivity;
import com.ixsalix.huixinxuan.activity.SplashActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.net.api.mine.bean.RefreshTokenData;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.widget.PolicyDialog;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 2: the start with the policy dialog, and login. */
public class StartAndLoginTest extends AppTestBase {

    private MMKV mmkv() {
        // The store whose keys the tests read: the policy flag, the saved phone and the saved
        // tokens.
        return MMKV.mmkvWithID(BaseApplication.getInstance().getPackageName());
    }

    private SplashActivity startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets the policy dialog be added before the test looks it up.
        idleFor(200);
        return splash;
    }

    @Test
    public void firstStartShowsPolicyAndAgreeStoresFlagAndGoesOn() {
        // after a rotation the dialog shows once and still answers
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().recreate().get();
        idleFor(200);
        PolicyDialog dialog = fragment(splash, PolicyDialog.class);
        assertTrue(dialog.getDialog().isShowing());
        click(dialog.getView(), R.id.tv_agree);
        idleFor(200);
        assertTrue(mmkv().getBoolean(Constant.MMKV_IS_SHOWED_AGREE_POLICY, false));
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void exitClosesAndPolicyLinksOpenTheBrowser() {
        SplashActivity splash = startSplash();
        PolicyDialog dialog = fragment(splash, PolicyDialog.class);
        TextView content = dialog.getView().findViewById(R.id.tv_content);
        // Exactly two clickable spans are expected in the policy text: the first for SECRET_URL,
        // the second for AGREEMENT_URL.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(content);
        assertEquals(Constant.SECRET_URL, nextStarted(splash).getStringExtra("url"));
        links[1].onClick(content);
        // Peeking checks the class without using up the intent, so nextStarted can then read its
        // url extra.
        assertEquals(NormalBrowserActivity.class.getName(), shadowOf(splash).peekNextStartedActivity().getComponent().getClassName());
        assertEquals(Constant.AGREEMENT_URL, nextStarted(splash).getStringExtra("url"));
        click(dialog.getView(), R.id.tv_exit);
        assertTrue(splash.isFinishing());
        // Exit starts nothing and leaves the flag at its false default.
        assertNull(nextStarted(splash));
        assertTrue(!mmkv().getBoolean(Constant.MMKV_IS_SHOWED_AGREE_POLICY, false));
    }

    @Test
    public void laterStartSkipsDialogAndRestoresLogin() throws Exception {
        RefreshTokenData tokens = login();
        // Only the in-memory tokens and user are cleared, so the splash screen has to restore both
        // from what login stored.
        BaseApplication.getInstance().setRefreshTokenData(null);
        BaseApplication.getInstance().setUserInfo(null);
        mmkv().putBoolean(Constant.MMKV_IS_SHOWED_AGREE_POLICY, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(fragment(splash, PolicyDialog.class));
        idleUntil(splash::isFinishing);
        assertEquals(tokens.getAccessToken(), BaseApplication.getInstance().getRefreshTokenData().getAccessToken());
        assertEquals("惠友0001", BaseApplication.getInstance().getUserInfo().getNickname());
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void noTokenOpensLoginOnceAndLoginKeepsTokenPhoneAndUser() {
        MainActivity main = startMain(0);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // Expects exactly one login screen, though the failure message names two places that could
        // open one.
        assertNull("initData and onResume must not open login twice", nextStarted(main));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
        click(login.getWindow().getDecorView(), R.id.tv_login);
        idleUntil(login::isFinishing);
        RefreshTokenData tokens = BaseApplication.getInstance().getRefreshTokenData();
        assertNotNull(tokens.getAccessToken());
        assertEquals(PHONE, mmkv().decodeString(Constant.MMKV_LOGIN_PHONE));
        // The stored user data is the Gson form of the whole token object.
        assertEquals(GSON.toJson(tokens), mmkv().decodeString(Constant.MMKV_USER_DATA));
        assertEquals("ch01", BaseApplication.getInstance().getUserInfo().getChannelCode());
        // the next login screen has the phone filled in
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The saved phone is filled into the next login screen.
        assertEquals(PHONE, ((EditText) again.findViewById(R.id.et_phone)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndEmptyFieldsToast() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        click(root, R.id.tv_login);
        // Each empty field is checked in turn: phone first, then password, each with its own toast
        // before any request.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        click(root, R.id.tv_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        click(root, R.id.tv_login);
        // The wrong-password message comes back from the server asynchronously, so the test waits
        // for it. Afterwards no tokens are stored and the screen stays open.
        idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(BaseApplication.getInstance().getRefreshTokenData());
        assertTrue(!login.isFinishing());
    }
}
