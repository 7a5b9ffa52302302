/*
 * Wraps one banner ad at a time. The activity and both callbacks are fixed at construction. Each
 * load makes a new GMBannerAd for the given ad unit code, attaches the listener and starts loading
 * with the load callback. The print methods log the current ad's network unit id at error level.
 */
package com.ixsalix.huixinxuan.ad.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;

/**
 * 加载 banner 广告，并记录广告 SDK 报告的信息
 */
public class AdBannerManager {

    private static final String TAG = "AdBannerManager";

    private final Activity activity;
    private final GMBannerAdLoadCallback loadCallback;
    private final GMBannerAdListener adListener;
    private GMBannerAd bannerAd;

    public AdBannerManager(Activity activity, GMBannerAdLoadCallback loadCallback, GMBannerAdListener adListener) {
        this.activity = activity;
        this.loadCallback = loadCallback;
        this.adListener = adListener;
    }

    /**
     * Each call replaces bannerAd with a new object; the previous one is no longer reachable from
     * here.
     */
    public void loadAdWithCallback(String code) {
        bannerAd = new GMBannerAd(activity, code);
        bannerAd.setAdBannerListener(adListener);
        bannerAd.loadAd(loadCallback);
    }

    public GMBannerAd getBannerAd() {
        return bannerAd;
    }

    /**
     * Needs an earlier loadAdWithCallback: before it, bannerAd is null and each print method
     * throws.
     */
    public void printLoadFailAdnInfo() {
        Log.e(TAG, "banner load fail, ad unit: " + bannerAd.getAdNetworkRitId());
    }

    public void printLoadAdInfo() {
        Log.e(TAG, "banner loaded, ad unit: " + bannerAd.getAdNetworkRitId());
    }

    public void printShowAdInfo() {
        Log.e(TAG, "banner shown, ad unit: " + bannerAd.getAdNetworkRitId());
    }

    /**
     * Does nothing before the first load.
     */
    public void destroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }
}
