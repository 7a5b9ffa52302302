// Stand-in for EasyHttp's OnHttpListener; its type argument is the type the answer is turned into.
package com.hjq.http.listener;

import okhttp3.Call;

public interface OnHttpListener<T> {
    void onSucceed(T result);

    void onFail(Exception e);

    default void onEnd(Call call) {
    }
}
