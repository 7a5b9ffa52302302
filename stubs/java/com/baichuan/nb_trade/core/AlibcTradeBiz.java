// Plain stand-in for the trade SDK's debug switch (the SDK is not public).
package com.baichuan.nb_trade.core;

public final class AlibcTradeBiz {

    public static void turnOnDebug() {
    }

    public static void turnOffDebug() {
    }
}
