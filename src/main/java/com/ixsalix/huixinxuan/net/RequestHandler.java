/*
 * Turns raw HTTP responses into the listener's result type and failures into exceptions with
 * readable messages. requestSucceed parses the body with Gson into the requested type. It then
 * rejects backend answers whose code is not success, and after that any non-2xx status.
 * requestFail rewraps network I/O errors with a generic message.
 */
package com.ixsalix.huixinxuan.net;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.ixsalix.huixinxuan.net.bean.HttpData;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 请求处理：把响应转成监听器的类型，失败时给出可读的提示
 */
public class RequestHandler implements IRequestHandler {

    private final Application application;
    private final Gson gson = new Gson();

    public RequestHandler(Application application) {
        this.application = application;
    }

    @Override
    public Object requestSucceed(IRequestApi api, Response response, Type type) throws Exception {
        // A missing body becomes an empty string, which Gson turns into a null result. That null
        // passes the envelope check and is returned only if the HTTP status is successful.
        String text = response.body() != null ? response.body().string() : "";
        Object result;
        try {
            result = gson.fromJson(text, type);
        } catch (JsonSyntaxException e) {
            throw new Exception("服务器响应异常(" + response.code() + ")", e);
        }
        // A code other than success carries the server's own message, which onFail shows.
        if (result instanceof HttpData && !((HttpData<?>) result).isRequestSucceed()) {
            throw new Exception(((HttpData<?>) result).getMessage());
        }
        // This check runs after the envelope check, so a 500 response whose body carries a failing
        // code shows the server's message rather than this generic text.
        if (!response.isSuccessful()) {
            throw new Exception("服务器响应异常(" + response.code() + ")");
        }
        return result;
    }

    @Override
    public Exception requestFail(IRequestApi api, Exception e) {
        if (e instanceof IOException) {
            return new Exception("网络请求失败，请检查网络", e);
        }
        return e;
    }
}
