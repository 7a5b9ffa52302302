// Plain stand-in for the X5 browser core SDK (not public): it reports the core ready and X5 not
// loaded, so the app uses the system WebView.
package com.tencent.smtt.sdk;

import android.content.Context;

public final class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void setDownloadWithoutWifi(boolean enabled) {
    }

    public static void setNeedInitX5FirstTime(boolean enabled) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }
}
