/*
 * Request description for the image upload endpoint; setImage stores the file and returns this for
 * chaining.
 */
package com.ixsalix.huixinxuan.net.api;

import com.hjq.http.config.IRequestApi;

import java.io.File;

/**
 * 上传图片，返回图片地址
 */
public class UploadImageApi implements IRequestApi {

    private File image;

    @Override
    public String getApi() {
        return "/app/upload/image";
    }

    public UploadImageApi setImage(File image) {
        this.image = image;
        return this;
    }
}
