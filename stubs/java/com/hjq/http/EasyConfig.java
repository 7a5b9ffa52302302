// Stand-in for EasyHttp's EasyConfig: holds the client and the request settings that into() puts
// in force for every later request.
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.config.IRequestServer;

import okhttp3.OkHttpClient;

public final class EasyConfig {

    private static volatile EasyConfig instance;

    private final OkHttpClient client;
    private IRequestServer server;
    private IRequestHandler handler;
    private IRequestInterceptor interceptor;
    private boolean logEnabled;
    private int retryCount;
    private long retryTime;

    private EasyConfig(OkHttpClient client) {
        this.client = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    /**
     * Before into() has run, this gives null here; EasyHttp's EasyConfig throws
     * IllegalStateException instead.
     */
    public static EasyConfig getInstance() {
        return instance;
    }

    public EasyConfig setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public EasyConfig setServer(IRequestServer server) {
        this.server = server;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        this.handler = handler;
        return this;
    }

    public EasyConfig setInterceptor(IRequestInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public EasyConfig setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public EasyConfig setRetryTime(long retryTime) {
        this.retryTime = retryTime;
        return this;
    }

    public void into() {
        instance = this;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public IRequestServer getServer() {
        return server;
    }

    public IRequestHandler getHandler() {
        return handler;
    }

    public IRequestInterceptor getInterceptor() {
        return interceptor;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getRetryTime() {
        return retryTime;
    }
}
