// Plain stand-in for the trade SDK (not public): initialising always succeeds.
package com.baichuan.nb_trade.core;

import android.app.Application;

import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;

import java.util.Map;

public final class AlibcTradeSDK {

    public static void asyncInit(Application application, Map<String, Object> params, AlibcTradeInitCallback callback) {
        callback.onSuccess();
    }
}
