// Stand-in for EasyHttp's IRequestApi: the path of a request; the object's fields are its arguments.
package com.hjq.http.config;

public interface IRequestApi {
    String getApi();
}
