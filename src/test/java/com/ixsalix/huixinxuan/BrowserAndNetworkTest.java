/*
 * Each test builds its activities under Robolectric against the backend. The tests check that the
 * browser screens load their link and follow their page, that a stale access token is renewed
 * silently and saved, and that requests carry the login and fall back to a cached answer when
 * renewal fails. request sends a real EasyHttp call and waits on the main looper for its outcome.
 */
package com.ixsalix.huixinxuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.activity.LoginActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.mine.activity.CoinDetailActivity;
import com.ixsalix.huixinxuan.mine.activity.FeedBackActivity;
import com.ixsalix.huixinxuan.net.api.mine.CoinRecordApi;
import com.ixsalix.huixinxuan.net.api.mine.RefreshTokenApi;
import com.ixsalix.huixinxuan.net.api.mine.bean.RefreshTokenData;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.Constant;
import com.tencent.mmkv.MMKV;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 11 to 14: the browsers, token renewal and the request rules. */
public class BrowserAndNetworkTest extends AppTestBase {

    @Test
    public void browserLoadsTheLinkTitleFollowsAndBackCloses() {
        Intent intent = new Intent(BaseApplication.getInstance(), BrowserActivity.class).putExtra("url", "https://m.example.com/act/1");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView web = browser.findViewById(R.id.wv_content);
        // The shadow records the last URL handed to the WebView without loading anything.
        assertEquals("https://m.example.com/act/1", shadowOf(web).getLastLoadedUrl());
        // Plays the page reporting its title; the screen's title text must follow it.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "活动页");
        assertEquals("活动页", ((TextView) browser.findViewById(R.id.tv_title)).getText().toString());
        click(browser.getWindow().getDecorView(), R.id.iv_back);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void feedbackShowsTheFeedbackPage() {
        LoginActivity from = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A LoginActivity serves only as the host, and the intent it started opens the feedback
        // screen.
        FeedBackActivity.startFeedBackActivity(from);
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, nextStarted(from)).setup().get();
        assertEquals(Constant.FEED_BACK_URL, shadowOf((WebView) feedback.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }

    private static MMKV mmkv() {
        // The same store and key that login() writes, so these tests read what the app saved.
        return MMKV.mmkvWithID(BaseApplication.getInstance().getPackageName());
    }

    @Test
    public void expiredAccessTokenIsRenewedWithoutTheUserSeeingIt() throws Exception {
        RefreshTokenData tokens = login();
        // renewing elsewhere ends this access token's life, as its expiry would
        backend(new RefreshTokenApi().getApi(), GSON.toJson(new RefreshTokenApi().setRefreshToken(tokens.getRefreshToken())), null);
        // The first coin request meets a dead access token, and the list reaching 10 rows shows
        // that the request succeeded after renewal.
        CoinDetailActivity coins = Robolectric.buildActivity(CoinDetailActivity.class).setup().get();
        RecyclerView list = coins.findViewById(R.id.rv_coin);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        RefreshTokenData renewed = BaseApplication.getInstance().getRefreshTokenData();
        assertNotEquals(tokens.getAccessToken(), renewed.getAccessToken());
        // Only the access token changes; the refresh token and the saved JSON match the renewed
        // data.
        assertEquals(tokens.getRefreshToken(), renewed.getRefreshToken());
        assertEquals(GSON.toJson(renewed), mmkv().decodeString(Constant.MMKV_USER_DATA));
    }

    /** Sends a coin record request through EasyHttp as the app sets it up; answers the result or the exception. */
    private static Object request(int page) {
        // One-slot holder written by whichever callback runs, and read once the looper has
        // delivered it.
        Object[] answer = new Object[1];
        // A live activity serves as the request's lifecycle owner.
        LoginActivity owner = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EasyHttp.get(owner).api(new CoinRecordApi().setCurrent(page)).request(new OnHttpListener<HttpData<List<CoinRecordApi.CoinRecord>>>() {
            @Override
            public void onSucceed(HttpData<List<CoinRecordApi.CoinRecord>> result) {
                answer[0] = result;
            }

            @Override
            public void onFail(Exception e) {
                answer[0] = e;
            }
        });
        idleUntil(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void tokenHeaderWhileLoggedInAndCachedAnswerAfterFailedRenewal() throws Exception {
        // Before login no token is sent, and the app reports an expired login.
        Object anonymous = request(7);
        assertEquals("登录已过期，请重新登录", ((Exception) anonymous).getMessage());
        login();
        // The same page 7 is used each time, so this good answer is what the later failing request
        // can fall back to.
        HttpData<?> good = (HttpData<?>) request(7);
        assertEquals(200, good.getCode());
        // an unknown access and refresh token: the renewal fails and the token is dropped
        BaseApplication.getInstance().setRefreshTokenData(GSON.fromJson("{\"accessToken\":\"gone\",\"refreshToken\":\"gone\"}", RefreshTokenData.class));
        Object cached = request(7);
        assertTrue("answered from the last good answer: " + cached, cached instanceof HttpData);
        // The failed renewal drops the token both from memory and from MMKV.
        assertNull(BaseApplication.getInstance().getRefreshTokenData());
        assertNull(mmkv().decodeString(Constant.MMKV_USER_DATA));
    }
}
