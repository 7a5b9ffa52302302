package com.ixsalix.huixinxuan.intercept;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.net.api.mine.RefreshTokenApi;
import com.ixsalix.huixinxuan.net.api.mine.bean.RefreshTokenData;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.Constant;
import com.tencent.mmkv.MMKV;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * When the backend answers 401 (access token expired), renews the token with the refresh token,
 * keeps it in BaseApplication and MMKV, and repeats the request with the new token. When the
 * renewal fails the stored token is dropped, so the next tab switch asks for login.
 */
public class TokenRefreshIntercept implements Interceptor {

    /**
     * This header marks a request as logged in, and only such requests are renewed on 401.
     */
    private static final String TOKEN_HEADER = "X-ACCESS-TOKEN";
    private final Gson gson = new Gson();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // A 401 on a request sent without a token, such as login, comes back unchanged.
        if (response.code() != 401 || request.header(TOKEN_HEADER) == null) {
            return response;
        }
        // The answer is kept in memory, so the connection is free for the renewal.
        response = response.newBuilder().body(ResponseBody.create(response.body().contentType(), response.body().string())).build();
        BaseApplication application = BaseApplication.getInstance();
        RefreshTokenData tokenData = application.getRefreshTokenData();
        MMKV mmkv = MMKV.mmkvWithID(application.getPackageName());
        // With no stored tokens there is nothing to renew, so this is handled like a failed
        // renewal.
        RefreshTokenData renewed = tokenData == null ? null : renew(chain, tokenData.getRefreshToken());
        if (renewed == null) {
            // Memory and MMKV are cleared together, so a restart cannot bring back the rejected
            // tokens.
            application.setRefreshTokenData(null);
            mmkv.removeValueForKey(Constant.MMKV_USER_DATA);
            return response;
        }
        application.setRefreshTokenData(renewed);
        mmkv.encode(Constant.MMKV_USER_DATA, gson.toJson(renewed));
        // The request is retried once with the new token. A 401 on the retry is returned without
        // another renewal.
        return chain.proceed(request.newBuilder().header(TOKEN_HEADER, renewed.getAccessToken()).build());
    }

    private RefreshTokenData renew(Chain chain, String refreshToken) throws IOException {
        RefreshTokenApi api = new RefreshTokenApi().setRefreshToken(refreshToken);
        Request request = new Request.Builder()
                .url(Constant.API_URL + api.getApi())
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(api)))
                .build();
        // Try-with-resources closes the renewal response, which frees its connection before the
        // retry.
        try (Response response = chain.proceed(request)) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            HttpData<RefreshTokenData> data = gson.fromJson(response.body().string(),
                    new TypeToken<HttpData<RefreshTokenData>>() {}.getType());
            // A code in the body other than 200 fails the renewal, even when the HTTP status is
            // 2xx.
            return data != null && data.isRequestSucceed() ? data.getData() : null;
        }
    }
}
