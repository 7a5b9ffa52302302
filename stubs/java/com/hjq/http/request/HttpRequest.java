// Stand-in for EasyHttp's request builders: sends one request on a worker thread through
// EasyConfig's OkHttp client and answers the listener on the main thread, unless the lifecycle
// that its LifecycleOwner had when the request was made is destroyed by then.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public final class HttpRequest {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /** The last good answer to each request, for CacheMode.USE_CACHE_AFTER_FAILURE. */
    private static final Map<String, String> CACHE = new ConcurrentHashMap<>();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Handler main = new Handler(Looper.getMainLooper());
    private final LifecycleOwner owner;
    private final String method;
    private IRequestApi api;
    /** Taken in request(): a destroyed fragment gets a fresh Lifecycle later, which is not DESTROYED. */
    private Lifecycle lifecycle;

    public HttpRequest(LifecycleOwner owner, String method) {
        this.owner = owner;
        this.method = method;
    }

    public HttpRequest api(Class<? extends IRequestApi> cls) {
        try {
            return api(cls.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public HttpRequest api(IRequestApi api) {
        this.api = api;
        return this;
    }

    public <T> void request(OnHttpListener<T> listener) {
        EasyConfig config = EasyConfig.getInstance();
        Type type = resultType(listener);
        lifecycle = owner.getLifecycle();
        EXECUTOR.execute(() -> {
            Call call = null;
            Exception error;
            String key = null;
            try {
                Request request = build(config, listener);
                key = method + " " + request.url() + " " + bodyText(request);
                for (int attempt = 0; ; attempt++) {
                    call = config.getClient().newCall(request);
                    try (Response response = call.execute()) {
                        String text = response.body() != null ? response.body().string() : "";
                        Object result = config.getHandler().requestSucceed(api, withBody(response, text), type);
                        CACHE.put(key, text);
                        succeed(listener, result);
                        end(listener, call);
                        return;
                    } catch (IOException e) {
                        if (attempt >= config.getRetryCount()) throw e;
                        Thread.sleep(config.getRetryTime());
                    }
                }
            } catch (Exception e) {
                error = e;
            }
            // Cached answers live only in this static in-memory map for the life of the process;
            // EasyHttp reads and writes them through the request handler's cache methods.
            String cached = key == null || config.getServer().getMode() != CacheMode.USE_CACHE_AFTER_FAILURE ? null : CACHE.get(key);
            try {
                if (cached == null) throw error;
                Response response = new Response.Builder().request(call.request()).protocol(okhttp3.Protocol.HTTP_1_1)
                        .code(200).message("OK").body(ResponseBody.create(JSON, cached)).build();
                succeed(listener, config.getHandler().requestSucceed(api, response, type));
            } catch (Exception e) {
                Exception fail = config.getHandler().requestFail(api, error);
                post(() -> listener.onFail(fail));
            }
            end(listener, call);
        });
    }

    private Request build(EasyConfig config, OnHttpListener<?> listener) throws IllegalAccessException {
        HttpParams params = new HttpParams();
        HttpHeaders headers = new HttpHeaders();
        // Every non-static, non-transient, non-null field becomes an argument under its Java name;
        // unlike EasyHttp, annotations such as HttpIgnore, HttpRename and HttpHeader are not read,
        // so no field is skipped, renamed or sent as a header.
        for (Class<?> c = api.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) continue;
                field.setAccessible(true);
                Object value = field.get(api);
                if (value != null) params.put(field.getName(), value);
            }
        }
        if (config.getInterceptor() != null) config.getInterceptor().interceptArguments(api, params, headers);
        Request.Builder builder = new Request.Builder();
        headers.getHeaders().forEach(builder::header);
        HttpUrl url = HttpUrl.get(config.getServer().getHost() + api.getApi());
        if ("GET".equals(method)) {
            HttpUrl.Builder query = url.newBuilder();
            params.getParams().forEach((k, v) -> query.addQueryParameter(k, String.valueOf(v)));
            return builder.url(query.build()).get().build();
        }
        RequestBody body;
        if (params.isMultipart()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            params.getParams().forEach((k, v) -> {
                if (v instanceof File) {
                    File file = (File) v;
                    multipart.addFormDataPart(k, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
                } else {
                    multipart.addFormDataPart(k, String.valueOf(v));
                }
            });
            body = listener instanceof OnUpdateListener ? new ProgressBody(multipart.build(), (OnUpdateListener<?>) listener) : multipart.build();
        } else if (config.getServer().getType() == BodyType.JSON) {
            body = RequestBody.create(JSON, new Gson().toJson(params.getParams()));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            params.getParams().forEach((k, v) -> form.add(k, String.valueOf(v)));
            body = form.build();
        }
        return builder.url(url).post(body).build();
    }

    private static String bodyText(Request request) throws IOException {
        if (request.body() == null || request.body() instanceof ProgressBody) return "";
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        return buffer.readUtf8();
    }

    private static Response withBody(Response response, String text) {
        MediaType type = response.body() != null ? response.body().contentType() : JSON;
        return response.newBuilder().body(ResponseBody.create(type, text)).build();
    }

    @SuppressWarnings("unchecked")
    private <T> void succeed(OnHttpListener<T> listener, Object result) {
        post(() -> listener.onSucceed((T) result));
    }

    private void end(OnHttpListener<?> listener, Call call) {
        post(() -> listener.onEnd(call));
    }

    private void post(Runnable runnable) {
        main.post(() -> {
            // A destroyed lifecycle only drops the callbacks here, and the call itself keeps
            // running; EasyHttp cancels the owner's requests when its lifecycle is destroyed.
            if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) runnable.run();
        });
    }

    /** The type argument of the listener's OnHttpListener (or OnUpdateListener). */
    private static Type resultType(Object listener) {
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType) return ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }

    /** Counts the bytes written and reports them to the listener in percent. */
    private final class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final OnUpdateListener<?> listener;

        ProgressBody(RequestBody body, OnUpdateListener<?> listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    int progress = total > 0 ? (int) (written * 100 / total) : 100;
                    post(() -> listener.onProgress(progress));
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
