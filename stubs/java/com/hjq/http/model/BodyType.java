// Stand-in for EasyHttp's BodyType: how a POST sends its arguments.
package com.hjq.http.model;

public enum BodyType {
    FORM, JSON
}
