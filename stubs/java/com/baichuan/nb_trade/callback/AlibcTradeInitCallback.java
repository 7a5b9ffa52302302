// Stand-in for the trade SDK's init callback (the SDK is not public).
package com.baichuan.nb_trade.callback;

public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
