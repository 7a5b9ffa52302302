// Stand-in for EasyHttp's CacheMode.
package com.hjq.http.model;

public enum CacheMode {
    /** never answer from the cache */
    DEFAULT,
    /** answer a failed request with the last good answer to the same request */
    USE_CACHE_AFTER_FAILURE
}
