// Plain stand-in for the ad SDK's entry point (the ad SDK is not public): remembers the app key.
package com.bytedance.msdk.api.v2;

import android.content.Context;

public final class GMMediationAdSdk {

    private static String appKey;

    public static void initialize(Context context, String key) {
        appKey = key;
    }

    public static boolean configLoadSuccess() {
        return appKey != null;
    }
}
