// Stand-in for EasyHttp's HttpParams: the arguments of one request.
package com.hjq.http.model;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpParams {

    private final Map<String, Object> params = new LinkedHashMap<>();

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public boolean isMultipart() {
        return params.values().stream().anyMatch(value -> value instanceof File);
    }
}
