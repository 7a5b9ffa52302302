/*
 * Generic envelope for backend answers. isRequestSucceed compares code with SUCCESS_CODE, so an
 * answer without a code field parses as 0 and counts as failed.
 */
package com.ixsalix.huixinxuan.net.bean;

/**
 * The backend's answer: {code, message, data}; code 200 means success.
 */
public class HttpData<T> {

    public static final int SUCCESS_CODE = 200;

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isRequestSucceed() {
        return code == SUCCESS_CODE;
    }
}
