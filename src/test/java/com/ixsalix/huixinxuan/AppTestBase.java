/*
 * Shared base for the Robolectric tests. A static block launches the backend process when api.url
 * is unset, and helpers drive the main looper, call the backend directly, inject a single client
 * answer, log in as the app would and open MainActivity. Requests answer on background threads and
 * deliver on the main looper, so tests alternate looper idling with short sleeps until a condition
 * holds.
 */
package com.ixsalix.huixinxuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.hjq.http.EasyConfig;
import com.ixsalix.huixinxuan.activity.MainActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.net.api.mine.LoginApi;
import com.ixsalix.huixinxuan.net.api.mine.UserInfoApi;
import com.ixsalix.huixinxuan.net.api.mine.bean.RefreshTokenData;
import com.ixsalix.huixinxuan.utils.Constant;
import com.tencent.mmkv.MMKV;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the backend stand-in (stubs/backend/server.py) once per JVM on 127.0.0.1 and points the
 * app at it through the api.url setting, unless api.url is already given.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * The account that login() signs in with when no other is given.
     */
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "123456";
    protected static final Gson GSON = new Gson();
    /**
     * Stays null when api.url was set beforehand, since no process is started then.
     */
    private static Process server;

    static {
        if (System.getProperty("api.url") == null) {
            try {
                server = new ProcessBuilder("python3", "stubs/backend/server.py", "--port", "0", "--exit-on-stdin-eof")
                        .redirectErrorStream(true).start();
                // Blocks until the process prints its first line; its output and errors share this
                // stream.
                String line = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8)).readLine();
                // Everything from the first http onward becomes api.url. A line without it makes
                // indexOf answer -1 and substring throw, which is reported below as a failed
                // start.
                System.setProperty("api.url", line.substring(line.indexOf("http")));
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
    }

    /** Stops or resumes the backend stand-in's process, so requests wait for their answers. */
    protected static void pauseBackend(boolean paused) throws Exception {
        // SIGSTOP freezes the process and SIGCONT resumes it, so requests hang rather than fail;
        // waitFor makes sure the signal was sent before the test goes on.
        new ProcessBuilder("kill", paused ? "-STOP" : "-CONT", String.valueOf(server.pid())).start().waitFor();
    }

    /** Runs the main looper until the condition holds; requests answer on background threads. */
    protected static void idleUntil(BooleanSupplier condition) {
        // The condition is checked after each idle, so one that is already true returns after a
        // single pass; otherwise the wait fails after 15 seconds.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            try {
                // The short sleep gives background threads time to post their results to the main
                // looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a while, for things that must not happen. */
    protected static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Calls the backend directly, outside the app; json null means GET. Answers the body. */
    protected static String backend(String path, String json, String token) throws Exception {
        Request.Builder builder = new Request.Builder().url(Constant.API_URL + path);
        if (token != null) builder.header("X-ACCESS-TOKEN", token);
        // Without json, the builder stays at its default GET.
        if (json != null) builder.post(RequestBody.create(MediaType.parse("application/json"), json));
        try (Response response = new OkHttpClient().newCall(builder.build()).execute()) {
            return response.body().string();
        }
    }

    /** The next request whose URL ends with urlEnd gets this body from the app's client, not the backend. */
    protected static void answerOnce(String urlEnd, String body) {
        // A new EasyConfig is built on a copy of the current client and takes over its server,
        // handler, interceptor and retry settings before into() installs it.
        EasyConfig config = EasyConfig.getInstance();
        AtomicBoolean answered = new AtomicBoolean();
        // compareAndSet lets only the first matching request get the canned body, and later ones
        // pass through to the network. The interceptor stays in the client, so interceptors added
        // by earlier calls also remain in the chain.
        EasyConfig.with(config.getClient().newBuilder().addInterceptor(chain -> chain.request().url().toString().endsWith(urlEnd)
                        && answered.compareAndSet(false, true) ? new Response.Builder().request(chain.request())
                        .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build()
                        : chain.proceed(chain.request())).build())
                .setServer(config.getServer()).setHandler(config.getHandler()).setInterceptor(config.getInterceptor())
                .setRetryCount(config.getRetryCount()).setRetryTime(config.getRetryTime()).into();
    }

    protected static <T> T data(String body, Class<T> type) {
        // Takes the data member of the backend's JSON envelope and maps it to the given type.
        return GSON.fromJson(JsonParser.parseString(body).getAsJsonObject().get("data"), type);
    }

    /** A login kept as LoginActivity keeps it: tokens and user info in BaseApplication, tokens in MMKV. */
    protected static RefreshTokenData login() throws Exception {
        return login(PHONE, PASSWORD);
    }

    protected static RefreshTokenData login(String phone, String password) throws Exception {
        // The tokens from the login answer then authorize the user info request through the
        // X-ACCESS-TOKEN header.
        RefreshTokenData tokens = data(backend(new LoginApi().getApi(), "{\"phone\":\"" + phone + "\",\"password\":\"" + password + "\"}", null), RefreshTokenData.class);
        BaseApplication app = BaseApplication.getInstance();
        app.setRefreshTokenData(tokens);
        app.setUserInfo(data(backend(new UserInfoApi().getApi(), null, tokens.getAccessToken()), UserInfoApi.UserInfo.class));
        // Tokens go to the MMKV store named after the package, under MMKV_USER_DATA, as JSON.
        MMKV.mmkvWithID(app.getPackageName()).encode(Constant.MMKV_USER_DATA, GSON.toJson(tokens));
        return tokens;
    }

    protected static MainActivity startMain(int pointPosition) {
        Intent intent = new Intent(BaseApplication.getInstance(), MainActivity.class).putExtra("pointPosition", pointPosition);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        // Idles 300 ms so that work posted during start-up runs before the caller looks.
        idleFor(300);
        return activity;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }

    protected static Intent nextStarted(Activity activity) {
        // Each call takes the intent off the started list, so a second call answers the next one,
        // or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }
}
