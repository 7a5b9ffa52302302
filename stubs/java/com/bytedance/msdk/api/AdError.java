// Stand-in for the ad SDK's AdError (the ad SDK is not public).
package com.bytedance.msdk.api;

public class AdError {

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
