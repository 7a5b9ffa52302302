// Plain stand-in for the trade SDK's debug switches (the SDK is not public).
package com.alibaba.baichuan.trade.common;

public final class AlibcTradeCommon {

    public static void turnOnDebug() {
    }

    public static void turnOffDebug() {
    }

    public static void openErrorLog() {
    }

    public static void closeErrorLog() {
    }
}
