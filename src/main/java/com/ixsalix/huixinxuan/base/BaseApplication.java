/*
 * Sets up process-wide services when the app starts and holds shared state that other code reads
 * through the static instance. onCreate stores the instance, creates a ten-thread pool, then
 * initialises the activity manager, MMKV storage, the HTTP layer, the image picker loader and the
 * router, in that order. The web core, trade SDK and ad SDK start only through initThirdSDK, which
 * onCreate calls when a stored flag is true; the method is public, so other code can also call it.
 * The HTTP interceptor reads the refreshTokenData field on each request, so a later
 * setRefreshTokenData call changes the header on later requests without rebuilding the client.
 */
package com.ixsalix.huixinxuan.base;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.baichuan.trade.common.AlibcTradeCommon;
import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;
import com.baichuan.nb_trade.core.AlibcTradeBiz;
import com.baichuan.nb_trade.core.AlibcTradeSDK;
import com.bumptech.glide.Glide;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.ixsalix.huixinxuan.ad.config.GMAdManagerHolder;
import com.ixsalix.huixinxuan.intercept.TokenRefreshIntercept;
import com.ixsalix.huixinxuan.manager.ActivityManager;
import com.ixsalix.huixinxuan.net.RequestHandler;
import com.ixsalix.huixinxuan.net.RequestServer;
import com.ixsalix.huixinxuan.net.api.mine.UserInfoApi;
import com.ixsalix.huixinxuan.net.api.mine.bean.RefreshTokenData;
import com.ixsalix.huixinxuan.utils.Constant;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class BaseApplication extends Application {

    private boolean hasUpdate = false;

    /**
     * Assigned in onCreate, so getInstance returns null before that point, for example during
     * attachBaseContext.
     */
    private static BaseApplication instance;

    private ExecutorService es;

    /**
     * Read by the request interceptor on every call; while it is null, no access token header is
     * sent.
     */
    private RefreshTokenData refreshTokenData;

    private UserInfoApi.UserInfo userInfo;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so that classes in secondary dex files can be loaded by the
        // initialisation code below.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other setup so that code called from the steps below can already reach
        // the application through getInstance.
        instance = this;
        //只有隐私政策同意之后才初始化第三方SDK
        es = Executors.newFixedThreadPool(10);
        ActivityManager.getInstance().init(instance);
        // MMKV.initialize has to run before the mmkvWithID call further down, which opens a store
        // in the directory it sets up.
        MMKV.initialize(this);
        initNet();
        initImageSelector();
        ARouter.init(this);
        // The store is named after the package name, and the flag defaults to false, so on a first
        // run with nothing stored the three SDKs are not started here.
        MMKV mmkv = MMKV.mmkvWithID(getPackageName());
        boolean isShowedPolicy = mmkv.getBoolean(Constant.MMKV_IS_SHOWED_AGREE_POLICY,false);
        if (isShowedPolicy){
            //第三方初始化
            initThirdSDK();
        }
    }

    /**
     * Each SDK is started in a fixed order: web core, then trade SDK, then ads.
     */
    public void initThirdSDK(){
        initX5WebCore();
        initAliBaiChuan();
        initAd();
    }

    private void initX5WebCore(){
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功
                Log.e("ZYN","BrowserSDKCore.initBrowserSDK.onViewInitFinished: finished = "+isX5Core);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };

        // x5内核初始化接口
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.setNeedInitX5FirstTime(true);
        // Initialisation reports back through cb, whose callbacks only log the outcome and do not
        // change any app state.
        QbSdk.initX5Environment(this,cb);
    }

    private void initAd(){
        GMAdManagerHolder.init(this);
        Log.e("ZYN","App-->onCreate-0<TTAdManagerHolder.init");
    }

    private void initAliBaiChuan(){
        // Debug logging is switched on before initSDK so that the trade SDK's own start-up is
        // already logged.
        turnOnDebug();
        initSDK();
    }

    private void turnOnDebug() {
        AlibcTradeCommon.turnOnDebug();
        AlibcTradeCommon.openErrorLog();//日志接口
        AlibcTradeBiz.turnOnDebug();//调试开关
    }

    /**
     * 关闭sdk的调试模式
     */
    private void turnOffDebug() {
        AlibcTradeCommon.turnOffDebug();
        AlibcTradeCommon.closeErrorLog();
        AlibcTradeBiz.turnOffDebug();
    }

    /**
     * asyncInit returns before initialisation completes; success or failure is only logged, and a
     * failure is not retried.
     */
    private void initSDK() {
        /**
         * SDK初始化
         */
        AlibcTradeSDK.asyncInit(this, new HashMap<>(16),
                new AlibcTradeInitCallback() {
                    @Override
                    public void onSuccess() {
                        Log.e("ZYN","阿里百川初始化成功");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        //初始化失败
                        Log.e("ZYN","阿里百川初始化失败：code:"+code+" message:"+msg);
                    }
                });
    }

    private void initImageSelector(){
        ImageLoader loader = new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                // The picker calls this for each image it shows, and Glide loads the path
                // asynchronously into the given view.
                Glide.with(context).load(path).into(imageView);
            }
        };
        ISNav.getInstance().init(loader);
    }

    private void initNet(){
        // The token interceptor is added to the shared OkHttp client, so it sees every request
        // sent through EasyConfig.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new TokenRefreshIntercept())
                .build();
        // into() installs this configuration globally: logging off, one retry after a 2000 ms
        // wait, and the server and handler objects used for all requests.
        EasyConfig.with(okHttpClient)
                .setLogEnabled(false)
                .setServer(new RequestServer())
                .setHandler(new RequestHandler(this))
                .setInterceptor(new IRequestInterceptor() {
                    @Override
                    public void interceptArguments(IRequestApi api, HttpParams params, HttpHeaders headers) {
                        // Before a token has been stored, requests go out without the
                        // X-ACCESS-TOKEN header instead of with a null value.
                        if(refreshTokenData!=null){
                            headers.put("X-ACCESS-TOKEN",refreshTokenData.getAccessToken());
                        }
                    }
                })
                // 设置请求重试次数
                .setRetryCount(1)
                // 设置请求重试时间
                .setRetryTime(2000L)
                .into();
    }

    /**
     * Returns the pool created in onCreate, so the value is null if this is called before onCreate
     * has run.
     */
    public ExecutorService getExecutor(){
        return es;
    }

    public RefreshTokenData getRefreshTokenData() {
        return refreshTokenData;
    }

    public void setRefreshTokenData(RefreshTokenData refreshTokenData) {
        this.refreshTokenData = refreshTokenData;
    }

    public UserInfoApi.UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoApi.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {this.hasUpdate = hasUpdate;}
}
