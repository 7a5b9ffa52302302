/*
 * Starts the ad mediation SDK with the app key from Constant, in one static call that keeps no
 * state.
 */
package com.ixsalix.huixinxuan.ad.config;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.ixsalix.huixinxuan.utils.Constant;

/**
 * 广告 SDK 初始化
 */
public class GMAdManagerHolder {

    public static void init(Context context) {
        GMMediationAdSdk.initialize(context, Constant.APPKEY);
    }
}
