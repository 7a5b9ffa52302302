// Plain stand-in for the ad SDK's banner (the ad SDK is not public): loading serves a placeholder
// view for the ad unit and reports it loaded; it fails when the SDK was not initialised.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

public class GMBannerAd {

    private final Activity activity;
    private final String adUnitId;
    private GMBannerAdListener listener;
    private TextView bannerView;

    public GMBannerAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMBannerAdLoadCallback callback) {
        if (!GMMediationAdSdk.configLoadSuccess()) {
            callback.onAdFailedToLoad(new AdError(-1, "ad sdk not initialised"));
            return;
        }
        bannerView = new TextView(activity);
        bannerView.setText("广告 " + adUnitId);
        bannerView.setGravity(Gravity.CENTER);
        bannerView.setTextColor(Color.WHITE);
        bannerView.setBackgroundColor(Color.parseColor("#3F51B5"));
        bannerView.setMinHeight(150);
        bannerView.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked();
        });
        callback.onAdLoaded();
        if (listener != null) listener.onAdShow();
    }

    public View getBannerView() {
        return bannerView;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public void destroy() {
        bannerView = null;
    }
}
